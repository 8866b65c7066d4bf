/*
 * Drives Runner end to end through UserBenRun, which writes base and build user-benefit files and
 * a properties bundle into a temporary folder. The tests check the selected pair's benefits
 * against a hand computation. They also check that records in different order, or more than six
 * markets, stop the run with a message, and that missing or empty optional keys are accepted.
 */
package com.pb.userbenc.calculators;

import static com.pb.userbenc.calculators.UserBenRun.rec;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunnerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void selectedPairBenefitsMatchHandComputation() throws Exception {
        UserBenRun run = new UserBenRun(tmp.getRoot());
        // Only the transit shares differ between the files: walk rises from 0.2 to 0.3, and must
        // drive falls from 0.25 to 0.2.
        run.writeUserBen("base.case", 2, 1, rec(1, 2, 1, 1f, 100f, 0.5f, 0.2f, 0.4f, 0.25f));
        run.writeUserBen("build.case", 2, 1, rec(1, 2, 1, 1f, 100f, 0.5f, 0.3f, 0.4f, 0.2f));
        run.props.setProperty("selected.i.zone", "1");
        run.props.setProperty("selected.j.zone", "2");
        // The asserted values are read from the report lines that contain TOTAL USER BENEFITS,
        // walk first and then must drive.
        run.run();

        // Benefit = trips x market share x ln(build total utility / base total utility) / 0.025,
        // where a total utility is 1 + share / (1 - share) with expAuto 1:
        // walk 100 x 0.5 x ln((1 + 0.3/0.7) / (1 + 0.2/0.8)) / 0.025 = 267.0628 (a gain);
        // must drive 100 x 0.4 x ln((1 + 0.2/0.8) / (1 + 0.25/0.75)) / 0.025 = -103.2616 (a loss).
        assertArrayEquals(new double[] { 267.0628, -103.2616 }, run.reportValues("TOTAL USER BENEFITS"), 1e-3);
    }

    @Test
    public void mismatchedRecordsStopTheRun() throws Exception {
        UserBenRun run = new UserBenRun(tmp.getRoot());
        // Both files declare 3 zones, so destination 3 is a valid zone; the two records differ
        // only in destination, 2 against 3.
        run.writeUserBen("base.case", 3, 1, rec(1, 2, 1, 1f, 10f, 0.5f, 0.2f, 0.5f, 0.2f));
        run.writeUserBen("build.case", 3, 1, rec(1, 3, 1, 1f, 10f, 0.5f, 0.2f, 0.5f, 0.2f));

        RuntimeException e = assertThrows(RuntimeException.class, run::run);
        assertTrue(e.getMessage(), e.getMessage().contains("not sorted in the same order"));
        // The report is closed in spite of the exception and holds both keys.
        String report = run.read("report");
        // Each key is printed with its origin, destination and market, separated by tabs, baseline
        // first and then build.
        assertTrue(report, report.contains(" INCONSISTENT RECORD MATCH \n BASELINE IZ= 1\tJZ= 2\tK= 1"));
        assertTrue(report, report.contains(" BUILD    IZ= 1\tJZ= 3\tK= 1"));
    }

    @Test
    public void headerWithMoreThanSixMarketsIsRefused() throws Exception {
        UserBenRun run = new UserBenRun(tmp.getRoot());
        // Headers only, with no records, so only the market count of 7 is tested.
        run.writeUserBen("base.case", 3, 7);
        run.writeUserBen("build.case", 3, 7);

        RuntimeException e = assertThrows(RuntimeException.class, run::run);
        assertEquals("NUMBER OF MARKET SEGMENTS IS GREATER THAN 6", e.getMessage());
    }

    @Test
    public void optionalKeysMayBeLeftOut() throws Exception {
        UserBenRun run = new UserBenRun(tmp.getRoot());
        run.writeUserBen("base.case", 2, 1, rec(1, 2, 1, 1f, 10f, 0.5f, 0.2f, 0.5f, 0.2f));
        run.writeUserBen("build.case", 2, 1, rec(1, 2, 1, 1f, 10f, 0.5f, 0.3f, 0.5f, 0.2f));
        // These four are the keys that UserBenRun sets by default; after this loop the bundle
        // holds none of them.
        for (String key : new String[] { "max.value", "neg", "no.trn", "top.ten" }) {
            run.props.remove(key);
        }
        // A rider matrix without out.wlk is not written; without max.value nothing is capped.
        run.props.setProperty("trp.out", run.path("riders.txt"));
        run.props.setProperty("cap.out", run.path("cap.txt"));
        run.run();

        // The must-drive top-ten section still appears although top.ten is not set.
        assertTrue(run.read("report").contains("TOP TEN NEGATIVE USER BENEFIT INTERCHANGES FOR MUST DRIVE ACCESS"));
        assertFalse(new File(run.path("riders.txt")).exists());
        // The second line of cap.out is pair (1,2); both its values are 0.0000 because nothing is
        // capped without max.value.
        assertEquals("1 2 0.0000 0.0000", run.read("cap.out").split("\n")[1].trim().replaceAll("\\s+", " "));
    }

    @Test
    public void emptyKeyCountsAsNotSet() throws Exception {
        UserBenRun run = new UserBenRun(tmp.getRoot());
        run.writeUserBen("base.case", 2, 1, rec(1, 2, 1, 1f, 10f, 0.5f, 0.2f, 0.5f, 0.2f));
        run.writeUserBen("build.case", 2, 1, rec(1, 2, 1, 1f, 10f, 0.5f, 0.3f, 0.5f, 0.2f));
        // No walk.core or drive.core: the indicator matrix must not be read at all.
        run.props.setProperty("primary.mode.indicator.matrix", "");
        run.run();

        assertTrue(run.read("report").contains("FIXED-GUIDEWAY INDICATOR MATRIX UNAVAILABLE"));
        // With no indicator matrix in use, the nolrt file is never created.
        assertFalse(new File(run.props.getProperty("nolrt")).exists());
    }
}

/*
 * Runs Runner twice, each time in a fresh folder. The first run uses files that hold only headers
 * and the second a single record pair, and the test checks the TOTAL line of each report.
 */
package com.pb.userbenc.calculators;

import static com.pb.userbenc.calculators.UserBenRun.rec;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The report totals gather in static fields, so this class runs alone in its JVM. */
public class RunnerTotalsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String totalLine(double walk, double drive, double total) {
        // Matches the report's TOTAL row: walk, drive and their sum, each in a field 10 wide with
        // two decimals.
        return String.format("            TOTAL    %10.2f     %10.2f     %10.2f", walk, drive, total);
    }

    @Test
    public void emptyFileGivesZeroTotalsAndTheLastPairCountsOnce() throws Exception {
        UserBenRun empty = new UserBenRun(tmp.newFolder());
        empty.writeUserBen("base.case", 2, 1);
        empty.writeUserBen("build.case", 2, 1);
        empty.run();
        assertTrue(empty.read("report").contains(totalLine(0, 0, 0)));

        UserBenRun one = new UserBenRun(tmp.newFolder());
        one.writeUserBen("base.case", 2, 1, rec(1, 2, 1, 1f, 100f, 0.5f, 0.2f, 0.4f, 0.25f));
        one.writeUserBen("build.case", 2, 1, rec(1, 2, 1, 1f, 100f, 0.5f, 0.3f, 0.4f, 0.2f));
        one.run();
        // The pair of RunnerTest.selectedPairBenefitsMatchHandComputation, counted once.
        assertTrue(one.read("report"), one.read("report").contains(totalLine(267.06, -103.26, 163.80)));
    }
}

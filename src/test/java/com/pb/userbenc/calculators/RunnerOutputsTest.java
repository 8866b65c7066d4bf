package com.pb.userbenc.calculators;

import static com.pb.userbenc.calculators.UserBenRun.rec;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.EOFException;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.pb.common.summit.SummitFileReader;
import com.pb.common.summit.SummitRecord;

public class RunnerOutputsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Two zones, two markets: origin 1 has only destination 2 and origin 2 only destination 1.
     * Walk gains (share 0.2 to 0.3 of a 0.5 market), must drive loses (0.25 to 0.2 of 0.4);
     * market 2 has twice the trips of market 1.
     */
    private UserBenRun twoOrigins() throws Exception {
        UserBenRun run = new UserBenRun(tmp.getRoot());
        float[][] base = new float[4][], build = new float[4][];
        int n = 0;
        for (int[] pair : new int[][] { { 1, 2 }, { 2, 1 } }) {
            for (int k = 1; k <= 2; k++, n++) {
                base[n] = rec(pair[0], pair[1], k, 1f, 100f * k, 0.5f, 0.2f, 0.4f, 0.25f);
                build[n] = rec(pair[0], pair[1], k, 1f, 100f * k, 0.5f, 0.3f, 0.4f, 0.2f);
            }
        }
        run.writeUserBen("base.case", 2, 2, base);
        run.writeUserBen("build.case", 2, 2, build);
        return run;
    }

    /** The values after the zone pair on each line of a matrix file, in order. */
    private static double[] matrixValues(String path) throws Exception {
        return Files.readAllLines(new File(path).toPath()).stream()
                .flatMap(l -> Arrays.stream(l.trim().split("\\s+")).skip(2)).mapToDouble(Double::parseDouble).toArray();
    }

    /** Rows (1,1), (1,2), (2,1), (2,2) of a matrix in which only pairs (1,2) and (2,1) have records. */
    private static double[] rows(double[] pairValues) {
        double[] zeros = new double[pairValues.length];
        return Arrays.stream(new double[][] { zeros, pairValues, pairValues, zeros })
                .flatMapToDouble(Arrays::stream).toArray();
    }

    @Test
    public void userBenefitMatricesHoldEachMarketWithZerosForMissingDestinations() throws Exception {
        UserBenRun run = twoOrigins();
        run.props.setProperty("usr.out", "ub");
        run.props.setProperty("usr.out.temp", run.path("ub_"));
        run.run();

        // Remaining riders' benefit = trips x market share x base share x transit price change,
        // the transit price change being ln((sb/(1-sb)) / (sa/(1-sa))) / -0.025:
        // walk 100 x 0.5 x 0.2 x 21.55986 = 215.5986; new riders get the rest of 267.0628.
        // Must drive, a loss, counts at the build share: 100 x 0.4 x 0.2 x -11.50728 = -92.0583;
        // lost riders get the rest of -103.2616. Market 2 doubles them.
        for (int k = 1; k <= 2; k++) {
            double[] walk = { 215.5986 * k, 51.4642 * k, 0 }, drive = { -92.0583 * k, 0, -11.2034 * k };
            assertArrayEquals("WD" + k, rows(walk), matrixValues(run.path("ub_WD" + k)), 2e-3);
            assertArrayEquals("MD" + k, rows(drive), matrixValues(run.path("ub_MD" + k)), 2e-3);
        }
    }

    @Test
    public void cappedBenefitRowsHoldEachSlotWithZerosForMissingDestinations() throws Exception {
        UserBenRun run = twoOrigins();
        run.props.setProperty("max.value", "5");
        run.props.setProperty("cap.out", run.path("cap.txt"));
        run.props.setProperty("selected.i.zone", "1");
        run.props.setProperty("selected.j.zone", "2");
        run.run();

        // The report gives pair (1,2)'s excess benefits as walk and drive of market 1, then of 2.
        // Walk market 1: benefit less 10 remaining riders at 5 minutes and the new riders'
        // 51.4642 scaled by 5 / 21.55986, the transit price change.
        double[] reported = run.reportValues("MARKET BENEFITS");
        assertEquals(267.0628 - (10 * 5 + 51.4642 / 21.55986 * 5), reported[0], 2e-3);
        double[] slots = { reported[0], reported[2], reported[1], reported[3] };
        assertArrayEquals(rows(slots), matrixValues(run.props.getProperty("cap.out")), 2e-3);
    }

    @Test
    public void cappedBenefitWithoutNewRidersIsTheBenefitAboveTheCap() throws Exception {
        UserBenRun run = new UserBenRun(tmp.getRoot());
        // Same transit shares, but the build's auto utility doubles: no new riders, and both
        // price changes are ln 2 / 0.025 = 27.7259 minutes.
        run.writeUserBen("base.case", 2, 1, rec(1, 2, 1, 1f, 100f, 0.5f, 0.2f, 0.4f, 0.25f));
        run.writeUserBen("build.case", 2, 1, rec(1, 2, 1, 2f, 100f, 0.5f, 0.2f, 0.4f, 0.25f));
        run.props.setProperty("max.value", "5");
        run.props.setProperty("cap.out", run.path("cap.txt"));
        run.run();

        // Each of the 50 walk and 40 must-drive transit trips gains 27.7259 - 5 above the cap.
        double excess = Math.log(2) / 0.025 - 5;
        assertArrayEquals(new double[] { 0, 0, 50 * excess, 40 * excess },
                matrixValues(run.props.getProperty("cap.out")), 2e-3);
    }

    @Test
    public void noTransitToTransitMustDriveLineUsesTheBuildDriveShare() throws Exception {
        UserBenRun run = new UserBenRun(tmp.getRoot());
        // No baseline transit; the build gains must-drive transit only.
        run.writeUserBen("base.case", 2, 1, rec(1, 2, 1, 1f, 80f, 0.5f, 0f, 0.25f, 0f));
        run.writeUserBen("build.case", 2, 1, rec(1, 2, 1, 1f, 80f, 0.5f, 0f, 0.25f, 0.125f));
        run.props.setProperty("no.trn", "true");
        run.props.setProperty("notrn", run.path("notrn.txt"));
        run.run();

        // 80 trips x must-drive market 0.25 x build drive share 0.125 x 1000.
        assertEquals("1 2 2 2500", run.read("notrn").trim().replaceAll("\\s+", " "));
    }

    @Test
    public void revisedFilesReadBackWithTheAdjustedShares() throws Exception {
        UserBenRun run = new UserBenRun(tmp.getRoot());
        // Pair (1,2) loses walk share, which neg=true resets to the baseline's 0.3.
        run.writeUserBen("base.case", 2, 1, rec(1, 2, 1, 1f, 100f, 0.5f, 0.3f, 0.4f, 0.2f),
                rec(2, 1, 1, 1f, 50f, 0.5f, 0.2f, 0.4f, 0.2f));
        run.writeUserBen("build.case", 2, 1, rec(1, 2, 1, 1f, 100f, 0.5f, 0.2f, 0.4f, 0.25f),
                rec(2, 1, 1, 1f, 50f, 0.5f, 0.25f, 0.4f, 0.3f));
        run.props.setProperty("neg", "true");
        run.props.setProperty("base.case.rev", run.path("base.rev"));
        run.props.setProperty("build.case.rev", run.path("build.rev"));
        run.run();

        SummitFileReader reader = new SummitFileReader();
        reader.openFile(run.props.getProperty("build.case.rev"));
        assertEquals(2, reader.getHeader().getZones());
        assertEquals("TEST build.case", reader.getHeader().getTitle().toString());
        SummitRecord first = reader.readRecord(), second = reader.readRecord();
        assertThrows(EOFException.class, reader::readRecord);
        reader.closeFile();
        assertEquals(0.3f, first.getTransitShareOfWalkTransit(), 0f);
        assertEquals(0.25f, first.getTransitShareOfDriveTransitOnly(), 0f);
        assertEquals(0.25f, second.getTransitShareOfWalkTransit(), 0f);
    }

    @Test
    public void noLrtMustDriveLineShowsTheMarketSegment() throws Exception {
        UserBenRun run = new UserBenRun(tmp.getRoot());
        run.writeUserBen("base.case", 2, 2, rec(1, 2, 2, 1f, 100f, 0.5f, 0.2f, 0.4f, 0.2f));
        run.writeUserBen("build.case", 2, 2, rec(1, 2, 2, 1f, 100f, 0.5f, 0.2f, 0.4f, 0.3f));
        // No cell listed: the primary mode is available nowhere.
        Files.write(new File(run.path("ind.mat")).toPath(), "2 walk drive\n".getBytes());
        run.props.setProperty("primary.mode.indicator.matrix", run.path("ind.mat"));
        run.props.setProperty("walk.core", "walk");
        run.props.setProperty("drive.core", "drive");
        run.props.setProperty("modeind", run.path("modeind.txt"));
        run.run();

        assertTrue(run.read("nolrt"), run.read("nolrt").contains("MUST DRIVE MARKET BIZ=   1 BJZ=   2 BKC=  2 "));
    }
}

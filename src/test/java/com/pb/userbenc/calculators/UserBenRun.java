package com.pb.userbenc.calculators;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

/**
 * Test helper: writes two user-benefit files and a properties bundle into a folder, and starts
 * Runner.main on that bundle as a user would.
 */
class UserBenRun {

    static final String[] REPORT_KEYS = { "report", "userbenc_error", "zeroshare", "proport", "mktdiff",
            "walkprice", "driveprice", "noTransitCanWalk", "noTransitMustDrive", "negshare", "nolrt" };

    private static int bundles;

    final File dir;
    final Properties props = new Properties();

    UserBenRun(File dir) {
        this.dir = dir;
        props.setProperty("base.case", path("base.ub"));
        props.setProperty("build.case", path("build.ub"));
        for (String key : REPORT_KEYS) {
            props.setProperty(key, path(key + ".txt"));
        }
        props.setProperty("max.value", "0");
        props.setProperty("neg", "false");
        props.setProperty("no.trn", "false");
        props.setProperty("top.ten", "false");
    }

    String path(String name) {
        return new File(dir, name).getPath();
    }

    /**
     * One record: origin, destination, market, expAuto, trips (also the motorized trips), walk
     * market share, transit share of walk, must-drive market share, transit share of must drive.
     */
    static float[] rec(int i, int j, int k, float expAuto, float trips, float walkAvail, float walkShare,
            float driveAvail, float driveShare) {
        return new float[] { i, j, k, expAuto, trips, trips, walkAvail, walkShare, driveAvail, driveShare };
    }

    /** Writes the file named by key (base.case or build.case): header of 88 bytes, records of 40. */
    void writeUserBen(String key, int zones, int markets, float[]... records) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(88 + 40 * records.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(zones).putInt(markets).putFloat(-0.025f).putFloat(-0.025f);
        b.put(ascii("HBW", 6)).put(ascii("AM", 6)).put(ascii("TEST " + key, 60));
        for (float[] r : records) {
            b.putInt((int) r[0]).putInt((int) r[1]).putInt((int) r[2]);
            for (int f = 3; f < 10; f++) {
                b.putFloat(r[f]);
            }
        }
        Files.write(new File(props.getProperty(key)).toPath(), b.array());
    }

    /** Writes the bundle onto the test classpath under a new name and runs Runner.main on it. */
    void run() throws Exception {
        String name = "userbenc_test" + (++bundles);
        File classpathRoot = new File(UserBenRun.class.getResource("/").toURI());
        try (Writer w = new FileWriter(new File(classpathRoot, name + ".properties"))) {
            props.store(w, null);
        }
        Runner.main(new String[] { name });
    }

    /** The text of the file named by key. */
    String read(String key) throws IOException {
        return new String(Files.readAllBytes(new File(props.getProperty(key)).toPath()), StandardCharsets.US_ASCII);
    }

    /** The number after '=' on each line of the report that holds label. */
    double[] reportValues(String label) throws IOException {
        return Arrays.stream(read("report").split("\n")).filter(l -> l.contains(label))
                .mapToDouble(l -> Double.parseDouble(l.substring(l.lastIndexOf('=') + 1).trim())).toArray();
    }

    private static byte[] ascii(String text, int length) {
        byte[] field = Arrays.copyOf(text.getBytes(StandardCharsets.US_ASCII), length);
        Arrays.fill(field, Math.min(text.length(), length), length, (byte) ' ');
        return field;
    }
}

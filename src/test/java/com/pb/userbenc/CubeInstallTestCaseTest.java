/*
 * Runs CubeInstallTestCase in a separate JVM with the test classpath and a temporary folder as its
 * argument. It then expects exit code 0 and no TestMatrix file left in that folder.
 */
package com.pb.userbenc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CubeInstallTestCaseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesAndReadsBackMatrixThenRemovesIt() throws Exception {
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        // inheritIO sends the child's output to this test's console.
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                CubeInstallTestCase.class.getName(), tmp.getRoot().getPath()).inheritIO().start();

        assertEquals(0, p.waitFor());
        assertFalse(new File(tmp.getRoot(), "TestMatrix").exists());
    }
}

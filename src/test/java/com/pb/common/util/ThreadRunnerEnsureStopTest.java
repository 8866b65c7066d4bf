/*
 * Checks ThreadRunner.ensureStop with sleeping threads: one that sleeps past the timeout has to be
 * interrupted soon after it, and one that ends earlier is never interrupted.
 */
package com.pb.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;

public class ThreadRunnerEnsureStopTest {

    /** Sleeps for lifeTime ms; interruptedAt holds the time of an interrupt, or stays 0. */
    private static Thread sleeper(long lifeTime, AtomicLong interruptedAt) {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(lifeTime);
            } catch (InterruptedException e) {
                // Kept in nanoseconds so the test can measure how long after start the interrupt
                // came.
                interruptedAt.set(System.nanoTime());
            }
        });
        t.start();
        return t;
    }

    @Test
    public void overrunningThreadIsInterruptedAfterItsTimeout() throws Exception {
        AtomicLong interruptedAt = new AtomicLong();
        Thread t = sleeper(20000, interruptedAt);
        long start = System.nanoTime();
        ThreadRunner.ensureStop(t, 500);
        // Measures only the ensureStop call, which has to return at once rather than wait out the
        // 500 ms.
        long returnedMs = (System.nanoTime() - start) / 1000000;

        t.join(10000);
        assertFalse(t.isAlive());
        long stoppedMs = (interruptedAt.get() - start) / 1000000;
        assertTrue("ensureStop took " + returnedMs + " ms", returnedMs < 200);
        // The interrupt must not come before the 500 ms timeout, and 5000 ms leaves slack for a
        // slow machine while staying far below the 20000 ms sleep.
        assertTrue("interrupted after " + stoppedMs + " ms", stoppedMs >= 500 && stoppedMs < 5000);
    }

    @Test
    public void threadThatEndsInTimeIsLeftAlone() throws Exception {
        AtomicLong interruptedAt = new AtomicLong();
        Thread t = sleeper(300, interruptedAt);
        ThreadRunner.ensureStop(t, 3000);

        t.join();
        // Waits beyond the 3000 ms timeout so the watcher has finished before the check.
        Thread.sleep(3500);
        assertTrue(interruptedAt.get() == 0);
    }
}

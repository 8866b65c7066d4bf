package com.pb.common.util;

/**
 * Keeps a thread from running past its time.
 */
public class ThreadRunner {

    /**
     * Returns at once; if the thread is still alive timeout milliseconds later, it is interrupted.
     */
    public static void ensureStop(final Thread t, final long timeout) {
        Thread watcher = new Thread(new Runnable() {

            public void run() {
                try {
                    t.join(timeout);
                } catch (InterruptedException ix) {
                    return;
                }
                if (t.isAlive()) {
                    t.interrupt();
                }
            }
        });
        watcher.setName("ensureStop-" + t.getName());
        watcher.setDaemon(true);
        watcher.start();
    }
}

/*
 * Starts named threads that print a line once a second for a set life span, then hands each to
 * ThreadRunner.ensureStop with a time value, pausing between steps so the output shows how long
 * each keeps running.
 */
package com.pb.common.util.tests;

import com.pb.common.util.ThreadRunner;

public class ThreadRunnerTest {
	
	
	private static Thread launch(final String name, long lifeTime) {
		// One print per whole second of life span: 1000 gives one pass, 15000 gives fifteen, and
		// any part below a second is dropped.
		final int loopCount = (int) (lifeTime / 1000);
		Runnable r = new Runnable() {
			
			public void run() {
				try {
					for (int i=0; i<loopCount; i++) {
						Thread.sleep (1000);
						System.out.println("-> Running - "+name); 	
					}
				}
				catch(InterruptedException ix) {
				
				}
					
			}
		};
		Thread t = new Thread (r);
		t.setName(name);
		t.start();
		return t;
	}
	
	public static void main(String[] args) {
		Thread t0 = launch ("T0", 1000);
		Thread t1 = launch ("T1", 5000);
		Thread t2 = launch ("T2", 15000);
		
		try {
			Thread.sleep(2000);
		}
		catch (InterruptedException ix) {
			
		}
		ThreadRunner.ensureStop(t0, 9000);
		ThreadRunner.ensureStop(t1, 10000);
		ThreadRunner.ensureStop(t2, 12000);
		
		try {
			Thread.sleep(20000);
		}
		catch (InterruptedException ix) {
		}
		
		Thread t3 = launch ("T3", 15000);
		ThreadRunner.ensureStop(t3, 5000);
		
		try {
			Thread.sleep(1000);
		}
		catch (InterruptedException ix) {
		}
		
		Thread t4 = launch ("T4", 15000);
		ThreadRunner.ensureStop(t4, 3000);
	}

}

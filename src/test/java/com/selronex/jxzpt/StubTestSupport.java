/*
 * startStub turns the server's IOException into an unchecked failure. waitFor alternates
 * main-looper runs with 20 ms sleeps so background tasks get to post their results.
 */
package com.selronex.jxzpt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * For the tests that talk to the stub server (stubs/src): starts it in this JVM, and waits for the
 * app's AsyncTasks, which Robolectric runs on background threads and posts back to the main looper.
 */
final class StubTestSupport {

	private StubTestSupport() {
	}

	static void startStub() {
		try {
			StubServer.start();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	static void waitFor(BooleanSupplier condition) {
		// The condition is checked after each idle and before the deadline, so a result posted in
		// the last round still counts.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				// Sleeping the test thread gives background threads time to finish and post to the
				// main looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}

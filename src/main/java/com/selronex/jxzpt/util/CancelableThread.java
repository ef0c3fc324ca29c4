/*
 * Lets subclasses run work on a background thread and stop it cooperatively. start wraps doWork in
 * a fresh Thread, passing the context, params and handler fixed at construction. stop sets the
 * cancelled flag and interrupts that thread. The handler is only passed through so doWork can
 * report back; this class never posts to it itself.
 */
package com.selronex.jxzpt.util;

import android.content.Context;
import android.os.Handler;

/**
 * Runs doWork on a thread of its own. Thread.stop is final, so this wraps a Thread instead of
 * extending it.
 */
public abstract class CancelableThread {
	private final Context context;
	private final Object params;
	private final Handler handler;
	private Thread thread;

	/**
	 * Set by stop(). doWork may read it to end early.
	 */
	protected volatile boolean cancelled = false;

	public CancelableThread(Context context, Object params, Handler handler) {
		this.context = context;
		this.params = params;
		this.handler = handler;
	}

	public CancelableThread(Context context, Handler handler) {
		this(context, null, handler);
	}

	protected abstract void doWork(Context context, Object params, Handler handler);

	/**
	 * Each call starts a new thread.
	 */
	public void start() {
		// Reset so that a start after a stop does not see the old cancellation.
		cancelled = false;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				doWork(context, params, handler);
			}
		});
		thread.start();
	}

	/**
	 * Marks the work cancelled and interrupts its thread. Work that reads neither the flag nor
	 * the interrupt runs on to its end.
	 */
	public void stop() {
		cancelled = true;
		if (thread != null) {
			thread.interrupt();
			// Dropping the reference makes a second stop touch no thread; the flag stays set until
			// the next start.
			thread = null;
		}
	}
}

/*
 * Adapts a plain Runnable to AsyncTask so it can run on an AsyncTask executor; no progress is
 * published and the result is always null.
 */
package com.selronex.jxzpt.util;

import android.os.AsyncTask;

/**
 * Runs the runnable on an AsyncTask background thread.
 */
class RunnableAsyncTask extends AsyncTask<Void, Void, Void> {
	private final Runnable runnable;

	RunnableAsyncTask(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	protected Void doInBackground(Void... params) {
		runnable.run();
		// onPostExecute is not overridden, so nothing follows on the UI thread.
		return null;
	}
}

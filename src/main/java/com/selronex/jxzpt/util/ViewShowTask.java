/*
 * Defers a UI action until a view has a real size. doInBackground checks the view on a worker
 * thread, pausing with Utils.sleep(50) between checks, and onPostExecute then calls the runnable
 * on the UI thread.
 */
package com.selronex.jxzpt.util;

import android.os.AsyncTask;
import android.view.View;

/**
 * Waits in the background until the view is shown and laid out, then runs the runnable on the UI
 * thread, where the view's size can be read. A view that is never shown keeps the task waiting.
 */
class ViewShowTask extends AsyncTask<Void, Void, Void> {
	private final View view;
	private final Runnable runnable;

	ViewShowTask(View view, Runnable runnable) {
		this.view = view;
		this.runnable = runnable;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Both tests are needed: a view can already be shown before its first layout, while its
		// width is still 0.
		while (!view.isShown() || view.getWidth() == 0) {
			Utils.sleep(50);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		runnable.run();
	}
}

/*
 * Runs on the Timer's thread and posts message 1 to the activity's timerHandler, so the tick is
 * counted on the handler's thread.
 */
package com.selronex.jxzpt;

import java.util.TimerTask;

class PlaceExamTimerTask extends TimerTask {
	final PlaceExamActivity activity;

	PlaceExamTimerTask(PlaceExamActivity placeExamActivity) {
		this.activity = placeExamActivity;
	}

	@Override
	public void run() {
		activity.timerHandler.obtainMessage(1).sendToTarget();
	}
}

/*
 * Counts timer ticks on the handler's thread: each message whose what is 1 increments the
 * activity's timerTick and refreshes the timer display, and other messages are ignored.
 */
package com.selronex.jxzpt;

import android.os.Handler;
import android.os.Message;

class PlaceExamHandler extends Handler {

	final PlaceExamActivity activity;

	PlaceExamHandler(PlaceExamActivity placeExamActivity) {
		this.activity = placeExamActivity;
	}

	@Override
	public void handleMessage(Message inputMsg) {
		switch (inputMsg.what) {
		case 1:
			activity.timerTick++;
			PlaceExamActivity.refreshTimer(activity,activity.timerTick);
			break;
		}
	}
}

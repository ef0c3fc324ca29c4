/*
 * Leaves the place exam by stopping the media player if it is playing, then releasing it and
 * clearing it from the activity, and finally finishing the activity.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class PlaceExamExitListener implements DialogInterface.OnClickListener {

	final PlaceExamActivity activity;

	PlaceExamExitListener(PlaceExamActivity placeExamActivity) {
		this.activity = placeExamActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (null != activity.mediaPlayer) {
            if (activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
            }
            activity.mediaPlayer.release();
            // Clearing the field stops any later code from touching the released player.
            activity.mediaPlayer = null;
        }
        activity.finish();
	}

}

/*
 * Forwards a media player's completion to the activity's onPlayComplete, so the completion
 * handling stays in the activity.
 */
package com.selronex.jxzpt;

import android.media.MediaPlayer;

class PlaceExamPlayCompleteListener implements MediaPlayer.OnCompletionListener {
 
	final PlaceExamActivity activity;
 
	PlaceExamPlayCompleteListener(PlaceExamActivity placeExamActivity) {
		this.activity = placeExamActivity;
	}
 
	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.onPlayComplete();
	}
 
}

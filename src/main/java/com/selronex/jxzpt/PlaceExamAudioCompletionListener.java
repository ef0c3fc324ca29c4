package com.selronex.jxzpt;

import android.media.MediaPlayer;

import com.selronex.jxzpt.entity.DeductItem;

class PlaceExamAudioCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final PlaceExamActivity activity;

	PlaceExamAudioCompletionListener(PlaceExamActivity placeExamActivity) {
		this.activity = placeExamActivity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Plays playQueue in order, one clip per completion. Once the queue is exhausted, the pass
		// clip plays for a score of 90 or more.
		if (activity.currentIndex >= activity.playQueue.size()) {
            if (activity.score >= 90) {
                PlaceExamActivity.playRawSound(activity,R.raw.kshg, null);
            } else {
                PlaceExamActivity.playRawSound(activity,R.raw.cjbhg, null);
            }
        } else {
            DeductItem deductItem = activity.playQueue.get(activity.currentIndex);
            // The index moves on before the clip starts, so the next completion picks the following
            // entry, also when it comes at once for a missing file.
            activity.currentIndex++;
            activity.playAudio(deductItem.getSound(), this);
        }
	}
}

/*
 * A Runnable that builds a MediaPlayer for the resource id fixed at construction and starts it
 * when run; stopping and releasing the player are left to the two listeners Utils holds.
 */
package com.selronex.jxzpt.util;

import android.media.MediaPlayer;

import com.selronex.jxzpt.App;

/**
 * Plays one raw resource with a new MediaPlayer, which Utils' shared listeners release when it
 * ends or fails.
 */
class AudioPlayerTask implements Runnable {
	private final int resId;

	AudioPlayerTask(int resId) {
		this.resId = resId;
	}

	@Override
	public void run() {
		// create returns null if the resource cannot be played; nothing is played then.
		MediaPlayer player = MediaPlayer.create(App.instance, resId);
		if (player != null) {
			// Both listeners are attached before start, and MediaPlayer.create returns a prepared
			// player, so start needs no prepare call.
			player.setOnCompletionListener(Utils.completionListener);
			player.setOnErrorListener(Utils.errorListener);
			player.start();
		}
	}
}

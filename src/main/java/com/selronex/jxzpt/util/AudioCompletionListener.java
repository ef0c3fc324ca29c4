/*
 * Frees a MediaPlayer when its clip ends.
 */
package com.selronex.jxzpt.util;

import android.media.MediaPlayer;

/**
 * Releases a clip started by Utils.playerAudio once it has played.
 */
class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The player must not be used after this.
		mp.release();
	}
}

/*
 * Logs a playback error and frees the player.
 */
package com.selronex.jxzpt.util;

import android.media.MediaPlayer;

/**
 * Releases a clip started by Utils.playerAudio when it fails. Returning true marks the error
 * handled, so the completion listener is not called on the released player.
 */
class AudioErrorListener implements MediaPlayer.OnErrorListener {

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The error codes are logged before the player is released.
		LogUtil.e("audio play error:" + what + " extra:" + extra);
		mp.release();
		return true;
	}
}

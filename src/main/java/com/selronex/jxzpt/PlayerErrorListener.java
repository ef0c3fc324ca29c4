/*
 * Error handler that logs the error codes. When a completion listener was supplied, it calls that
 * listener first, so a failed sound moves the sequence on as if the sound had finished.
 */
package com.selronex.jxzpt;

import android.media.MediaPlayer;

import com.selronex.jxzpt.util.LogUtil;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

  final RoadExamActivity owner;
  private final MediaPlayer.OnCompletionListener completionListener;

  PlayerErrorListener(RoadExamActivity owner, MediaPlayer.OnCompletionListener completionListener) {
    this.owner = owner;
    this.completionListener = completionListener;
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    if (this.completionListener != null) {
      this.completionListener.onCompletion(mp);
    }
    LogUtil.e("player play error:" + what + "arg2:" + extra);
    return false;
  }
}

/*
 * Completion handler that moves RoadExamActivity to its next step by calling playNextStep whenever
 * a sound ends.
 */
package com.selronex.jxzpt;

import android.media.MediaPlayer;

class SoundEndListener implements MediaPlayer.OnCompletionListener {

  final RoadExamActivity owner;

  SoundEndListener(RoadExamActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    this.owner.playNextStep();
  }
}

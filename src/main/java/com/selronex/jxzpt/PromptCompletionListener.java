/*
 * Completion handler that calls RoadExamActivity.playFallbackStep each time the sound it is
 * attached to ends.
 */
package com.selronex.jxzpt;

import android.media.MediaPlayer;

class PromptCompletionListener implements MediaPlayer.OnCompletionListener {

  final RoadExamActivity owner;

  PromptCompletionListener(RoadExamActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    this.owner.playFallbackStep();
  }
}

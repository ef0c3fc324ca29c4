/*
 * Completion handler that calls RoadExamActivity.enableMatching once the sound it is attached to
 * finishes.
 */
package com.selronex.jxzpt;

import android.media.MediaPlayer;

class ReplayCompletionListener implements MediaPlayer.OnCompletionListener {

  final RoadExamActivity owner;

  ReplayCompletionListener(RoadExamActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    this.owner.enableMatching();
  }
}

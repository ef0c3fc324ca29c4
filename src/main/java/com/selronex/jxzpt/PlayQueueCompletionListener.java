/*
 * Completion handler that holds a sound array and, each time playback ends, passes that array and
 * itself to RoadExamActivity.continueAfterLightHint.
 */
package com.selronex.jxzpt;

import android.media.MediaPlayer;

class PlayQueueCompletionListener implements MediaPlayer.OnCompletionListener {

  final RoadExamActivity owner;
  private final String[] sounds;

  PlayQueueCompletionListener(RoadExamActivity owner, String[] sounds) {
    this.owner = owner;
    this.sounds = sounds;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    this.owner.continueAfterLightHint(sounds, this);
  }
}

/*
 * Dialog button handler that stops RoadExamActivity's media player if it is playing, releases it
 * if present, and then finishes the activity.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class StopPlayerExitListener implements DialogInterface.OnClickListener {

  final RoadExamActivity owner;

  StopPlayerExitListener(RoadExamActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (this.owner.player != null) {
      if (this.owner.player.isPlaying()) {
        this.owner.player.stop();
      }
      this.owner.player.release();
      // Setting the field to null after release means a second click skips stop and release
      // instead of calling them on a released player.
      this.owner.player = null;
    }
    this.owner.finish();
  }
}

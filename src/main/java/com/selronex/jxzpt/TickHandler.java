/*
 * Counts elapsed exam seconds: each message with what equal to 1 adds one to elapsedSeconds and
 * shows the new total through setElapsedTime. Any other message is ignored.
 */
package com.selronex.jxzpt;

import android.os.Handler;
import android.os.Message;

class TickHandler extends Handler {

  final RoadExamActivity owner;

  TickHandler(RoadExamActivity owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        this.owner.elapsedSeconds++;
        this.owner.setElapsedTime(this.owner.elapsedSeconds);
        break;
      default:
        break;
    }
  }
}

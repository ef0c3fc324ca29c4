/*
 * Timer task that posts message 1 to RoadExamActivity.handler, so the seconds count is updated on
 * the handler's thread rather than on the timer thread.
 */
package com.selronex.jxzpt;

import java.util.TimerTask;

class TickTimerTask extends TimerTask {

  final RoadExamActivity owner;

  TickTimerTask(RoadExamActivity owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.handler.obtainMessage(1).sendToTarget();
  }
}

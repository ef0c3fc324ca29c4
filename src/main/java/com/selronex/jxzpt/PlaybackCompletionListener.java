/*
 * Plays the deducted items' sounds in order, one per completion, passing this listener on each
 * time. After the last item it plays R.raw.kshg if the score is at least 90 and R.raw.cjbhg
 * otherwise.
 */
package com.selronex.jxzpt;

import android.media.MediaPlayer;

import com.selronex.jxzpt.entity.DeductItem;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

  final RoadExamActivity owner;

  PlaybackCompletionListener(RoadExamActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    // Example: with two deducted items, the completion that finds playIndex at 2 plays the closing
    // sound instead of an item.
    if (this.owner.playIndex >= this.owner.deductedItems.size()) {
      // 完成回放
      if (this.owner.score >= 90) {
        this.owner.playRawSound(R.raw.kshg, null);
      } else {
        this.owner.playRawSound(R.raw.cjbhg, null);
      }
    } else {
      DeductItem di = this.owner.deductedItems.get(this.owner.playIndex);
      // Advanced before playing: a missing sound file completes at once, inside this call.
      ++this.owner.playIndex;
      this.owner.playDeductSound(di.getSound(), this);
    }
  }
}

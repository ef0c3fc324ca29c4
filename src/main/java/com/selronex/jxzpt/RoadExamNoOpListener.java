/*
 * Dialog button handler for RoadExamActivity with an empty body, so pressing its button only
 * closes the dialog.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class RoadExamNoOpListener implements DialogInterface.OnClickListener {

  final RoadExamActivity owner;

  RoadExamNoOpListener(RoadExamActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}

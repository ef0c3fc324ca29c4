/*
 * Dialog button handler for ExerciseInfosActivity with an empty body, so a click only triggers the
 * dialog's own closing.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class ExerciseInfoNoOpListener implements DialogInterface.OnClickListener {

  final ExerciseInfosActivity owner;

  ExerciseInfoNoOpListener(ExerciseInfosActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}

/*
 * Cancel handler for the registration-code dialog shown after task 1 fails without an exception.
 * It only dismisses the dialog and stays on the current screen.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class RegCodeDismissCancelListener implements DialogInterface.OnCancelListener {

  final ActivationTaskListener owner;

  RegCodeDismissCancelListener(ActivationTaskListener owner) {
    this.owner = owner;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    dialog.dismiss();
  }
}

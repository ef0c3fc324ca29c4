/*
 * Cancel handler for the registration-code dialog shown after a "-1" activation result. It only
 * dismisses the dialog, so the current screen stays open.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class DialogDismissCancelListener implements DialogInterface.OnCancelListener {

  final ActivationTaskListener owner;

  DialogDismissCancelListener(ActivationTaskListener owner) {
    this.owner = owner;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    dialog.dismiss();
  }
}

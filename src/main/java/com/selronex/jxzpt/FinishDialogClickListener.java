/*
 * Dialog button handler that finishes ResourceList and ignores both the dialog and the button
 * index passed in.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {

  final ResourceList owner;

  FinishDialogClickListener(ResourceList owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.owner.finish();
  }
}

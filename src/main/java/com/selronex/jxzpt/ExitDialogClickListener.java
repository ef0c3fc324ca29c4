/*
 * Dialog button handler that finishes ResourceList, whichever dialog it is attached to and
 * whatever button index arrives.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

  final ResourceList owner;

  ExitDialogClickListener(ResourceList owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.owner.finish();
  }
}

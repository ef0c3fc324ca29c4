/*
 * Dialog button handler for ResourceList with an empty body, so its button only closes the dialog.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {

  final ResourceList owner;

  NoOpDialogClickListener(ResourceList owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}

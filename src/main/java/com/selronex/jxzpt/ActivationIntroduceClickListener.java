/*
 * Dialog button handler for the activation-code dialog: it dismisses the dialog, opens
 * IntroduceActivity from the ResourceList reached through owner.owner, then finishes that screen.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;
import android.content.Intent;

class ActivationIntroduceClickListener implements DialogInterface.OnClickListener {

  final ActivationTaskListener owner;

  ActivationIntroduceClickListener(ActivationTaskListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    owner.owner.startActivity(new Intent(owner.owner, IntroduceActivity.class));
    owner.owner.finish();
  }
}

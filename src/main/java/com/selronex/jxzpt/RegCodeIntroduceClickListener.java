/*
 * Button handler for the registration-code dialog shown after task 1 fails: it dismisses the
 * dialog, opens IntroduceActivity and finishes the ResourceList reached through owner.owner.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;
import android.content.Intent;

class RegCodeIntroduceClickListener implements DialogInterface.OnClickListener {

  final ActivationTaskListener owner;

  RegCodeIntroduceClickListener(ActivationTaskListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    owner.owner.startActivity(new Intent(owner.owner, IntroduceActivity.class));
    owner.owner.finish();
  }
}

/*
 * Button handler for the registration-code dialog: it dismisses the dialog, starts a fresh
 * IntroduceActivity and finishes the current one.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;
import android.content.Intent;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final IntroduceTaskListener owner;

    RetryDialogListener(IntroduceTaskListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Reaches the activity through the owning task listener, so it needs the listener's
        // activity field to be set.
        owner.activity.startActivity(new Intent(owner.activity, IntroduceActivity.class));
        owner.activity.finish();
    }
}

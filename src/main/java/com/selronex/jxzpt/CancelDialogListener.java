/*
 * Cancel listener for the registration-code dialog that IntroduceTaskListener builds; cancelling
 * only dismisses the dialog.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final IntroduceTaskListener owner;

    CancelDialogListener(IntroduceTaskListener owner) {
        this.owner = owner;
    }
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}

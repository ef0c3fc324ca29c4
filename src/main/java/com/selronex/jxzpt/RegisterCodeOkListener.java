/*
 * The OK button on the registration-code dialog dismisses it, opens IntroduceActivity and finishes
 * HomeActivity, so back does not return there.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterCodeOkListener implements DialogInterface.OnClickListener {

	final ServerTaskListener listener;

	RegisterCodeOkListener(ServerTaskListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.listener.activity.startActivity(new Intent(this.listener.activity, IntroduceActivity.class));
		this.listener.activity.finish();
	}
}

/*
 * Dialog button handler that closes the register screen when it is pressed.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class RegisterFinishListener implements DialogInterface.OnClickListener {
	final RegisterActivity activity;

	RegisterFinishListener(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

/*
 * Dialog button handler on the register screen that does nothing, so the dialog just closes.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class RegisterNoopListener implements DialogInterface.OnClickListener {
	final RegisterActivity activity;

	RegisterNoopListener(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

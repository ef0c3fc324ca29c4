/*
 * Cancelling the registration-code dialog built by ServerTaskListener only dismisses it and leaves
 * the activity open.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	final ServerTaskListener listener;

	DialogCancelListener(ServerTaskListener listener) {
		this.listener = listener;
	}


	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}

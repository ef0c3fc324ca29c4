/*
 * Dialog button handler for the line configuration screen that does nothing, so the dialog simply
 * closes.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class LineConfigCancelListener implements DialogInterface.OnClickListener {

	final LineConfigActivity activity;

	LineConfigCancelListener(LineConfigActivity lineConfigActivity) {
		this.activity = lineConfigActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

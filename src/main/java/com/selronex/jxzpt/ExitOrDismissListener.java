package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

class ExitOrDismissListener implements View.OnClickListener {

	final HomeActivity activity;
	private final String forceUpdate;
	private final AlertDialog dialog;

	ExitOrDismissListener(HomeActivity activity, String forceUpdate, AlertDialog dialog) {
		this.activity = activity;
		this.forceUpdate = forceUpdate;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		// "True" finishes the activity. Any other value, including null or empty, only dismisses the
		// dialog.
		if (!TextUtils.isEmpty(this.forceUpdate)) {
			if (this.forceUpdate.equals("True")) {
				this.activity.finish();
			} else {
				dialog.dismiss();
			}
		} else {
			dialog.dismiss();
		}
	}
}

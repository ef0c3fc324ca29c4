/*
 * Reacts to a HomeActivity dialog being cancelled: only a forceUpdate of exactly "True" finishes
 * the activity, while null, empty or any other string, "true" included, just dismisses the dialog.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;
import android.text.TextUtils;

class CancelFinishListener implements DialogInterface.OnCancelListener {

	private final String forceUpdate;

	final HomeActivity activity;

	CancelFinishListener(HomeActivity activity, String forceUpdate) {
		this.activity = activity;
		this.forceUpdate = forceUpdate;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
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

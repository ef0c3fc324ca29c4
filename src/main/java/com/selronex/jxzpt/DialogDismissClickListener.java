/*
 * A click dismisses HomeActivity's popup window, so popupWindow must be set whenever the clicked
 * view is shown.
 */
package com.selronex.jxzpt;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

	final HomeActivity activity;

	DialogDismissClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.popupWindow.dismiss();
	}
}

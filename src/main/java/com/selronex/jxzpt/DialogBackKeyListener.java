/*
 * Dismisses HomeActivity's popup window, when one is set, on a back key event.
 */
package com.selronex.jxzpt;

import android.view.KeyEvent;
import android.view.View;

class DialogBackKeyListener implements View.OnKeyListener {

	final HomeActivity activity;

	DialogBackKeyListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.activity.popupWindow != null) {
				this.activity.popupWindow.dismiss();
			}
		}
		// Returning false leaves the event unconsumed, so the default back handling still runs.
		return false;
	}
}

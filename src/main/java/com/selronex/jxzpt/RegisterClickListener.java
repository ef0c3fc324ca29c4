/*
 * Routes clicks on the register screen by view id: the confirm button submits registration, the
 * cancel button closes the screen, and other ids do nothing.
 */
package com.selronex.jxzpt;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			activity.submitRegister();
			break;
		case R.id.btn_cancel:
			activity.finish();
			break;
		}
	}
}

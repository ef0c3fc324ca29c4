/*
 * Confirm-exit button handler that finishes HomeActivity; the dialog itself closes through the
 * usual button behaviour.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

/**
 * 确认后退出程序。
 * 
 */
class HomeExitDialogListener implements DialogInterface.OnClickListener {

	/** 封装的Activity。 */
	final HomeActivity activity;

	/**
	 * Constructor。
	 * 
	 * @param activity
	 */
	HomeExitDialogListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}

}

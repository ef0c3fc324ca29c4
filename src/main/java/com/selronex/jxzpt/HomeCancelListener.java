/*
 * Used when a dialog is cancelled, by back press or by a touch outside it: it dismisses the dialog
 * and then finishes HomeActivity.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

/**
 * 取消时退出程序。
 * 
 */
class HomeCancelListener implements DialogInterface.OnCancelListener {

	/** 封装的Activity。 */
	final HomeActivity activity;

	/**
	 * Constructor。
	 * 
	 * @param activity
	 */
	HomeCancelListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		this.activity.finish();
	}

}

/*
 * Button handler that does nothing on purpose; an AlertDialog button closes the dialog itself, so
 * this only closes the prompt and leaves HomeActivity running.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

/**
 * 取消退出，仅关闭对话框。
 * 
 */
class HomeDismissDialogListener implements DialogInterface.OnClickListener {

	/** 封装的Activity。 */
	final HomeActivity activity;

	/**
	 * Constructor。
	 * 
	 * @param activity
	 */
	HomeDismissDialogListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// dismiss dialog directly
	}

}

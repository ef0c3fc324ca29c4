/*
 * Handles the negative button of the delete dialog by doing nothing, so the student stays; the
 * dialog closes by itself after any button click.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

/**
 * 删除学员取消选择事件监听。
 * 
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {

	/** 所属的适配器。 */
	final StudentInfoAdapter adapter;

	/**
	 * Constructor。
	 * 
	 * @param adapter
	 */
	DeleteCancelListener(StudentInfoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}

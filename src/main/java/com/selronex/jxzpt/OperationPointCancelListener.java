/*
 * Cancel handler for the operation point delete dialog; it does nothing, so the point is kept.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class OperationPointCancelListener implements DialogInterface.OnClickListener {

	final OperationPointAdapter adapter;

	OperationPointCancelListener(OperationPointAdapter operationPointAdapter) {
		this.adapter = operationPointAdapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

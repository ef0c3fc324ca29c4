/*
 * Cancel handler for place-exam dialogs that does nothing, so the dialog simply closes.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class PlaceExamCancelNoopListener implements DialogInterface.OnClickListener {

	final PlaceExamActivity activity;

	PlaceExamCancelNoopListener(PlaceExamActivity placeExamActivity) {
		this.activity = placeExamActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}

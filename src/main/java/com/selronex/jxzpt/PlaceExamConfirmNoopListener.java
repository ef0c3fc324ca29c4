/*
 * Confirm handler for place-exam dialogs that does nothing beyond closing the dialog.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;

class PlaceExamConfirmNoopListener implements DialogInterface.OnClickListener {
	final PlaceExamActivity activity;

	PlaceExamConfirmNoopListener(PlaceExamActivity placeExamActivity) {
		this.activity = placeExamActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}

package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

class UpdateConfirmListener implements View.OnClickListener {

	final HomeActivity activity;
	private final String forceUpdate;
	private final HashMap info;
	private final AlertDialog dialog;

	UpdateConfirmListener(HomeActivity activity, String forceUpdate, HashMap versionInfo, AlertDialog dialog) {
		this.activity = activity;
		this.forceUpdate = forceUpdate;
		this.info = versionInfo;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// With "True" the activity's forced-update path runs. Any other non-empty value starts
		// UpdateService with URL and FileSize from the version info. Null or empty starts nothing.
		// The dialog is dismissed in every case.
		if (!TextUtils.isEmpty(this.forceUpdate)) {
			if (this.forceUpdate.equals("True")) {
				this.activity.showForceUpdateDialog(this.info);
			} else {
				Intent intent = new Intent(this.activity, UpdateService.class);
				Bundle bundle = new Bundle();
				bundle.putString("URL", (String) this.info.get("URL"));
				bundle.putString("FileSize", (String) this.info.get("FileSize"));
				intent.putExtras(bundle);
				this.activity.startService(intent);
			}
		}
		this.dialog.dismiss();
	}
}

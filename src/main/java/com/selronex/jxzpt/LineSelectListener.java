/*
 * Picking a line opens its exam screen and then closes the activity's dialog.
 */
package com.selronex.jxzpt;

import android.content.Intent;

import com.selronex.jxzpt.entity.LineInfo;
import com.selronex.jxzpt.view.LinesItemClickListener;

class LineSelectListener implements LinesItemClickListener {

	final HomeActivity activity;

	LineSelectListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLineSelected(LineInfo lineInfo, boolean isRoad) {
		Intent intent;
		// isRoad selects RoadExamActivity, otherwise PlaceExamActivity; both receive the LineInfo
		// under key_line_info.
		if (isRoad) {
			intent = new Intent(this.activity, RoadExamActivity.class);
		} else {
			intent = new Intent(this.activity, PlaceExamActivity.class);
		}

		intent.putExtra("key_line_info", lineInfo);
		this.activity.startActivity(intent);
		// The dialog is dismissed only after the new screen is started, and only when one exists.
		if (this.activity.dialog != null) {
			this.activity.dialog.dismiss();
		}
	}
}

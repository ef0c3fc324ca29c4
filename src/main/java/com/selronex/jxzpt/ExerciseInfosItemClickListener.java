/*
 * Handles taps on the exercise list by taking the LineDetail at the tapped position in the
 * activity's exerciseInfos and passing its deductions to the activity's dialog.
 */
package com.selronex.jxzpt;

import android.view.View;
import android.widget.AdapterView;

import com.selronex.jxzpt.db.entity.LineDetail;

import java.util.List;

class ExerciseInfosItemClickListener implements AdapterView.OnItemClickListener {
	final ExerciseInfosActivity activity;

	ExerciseInfosItemClickListener(ExerciseInfosActivity exerciseInfosActivity) {
		this.activity = exerciseInfosActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// The tap position indexes exerciseInfos directly, so the list must match the adapter's
		// row order.
		LineDetail exerciseInfo = activity.exerciseInfos.get(position);
		List deductInfos = exerciseInfo.getDeductInfos();
		// Rows whose deductions are null or empty open no dialog.
		if (deductInfos != null && deductInfos.size() > 0) {
			activity.showDeductedDialog(deductInfos);
		}
	}

}

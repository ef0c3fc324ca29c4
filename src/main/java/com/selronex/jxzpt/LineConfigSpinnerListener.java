/*
 * Keeps the activity's selectedExamItem in step with the exam item spinner by reading examItems at
 * the chosen position; when nothing is selected, the last choice stays.
 */
package com.selronex.jxzpt;

import android.view.View;
import android.widget.AdapterView;

class LineConfigSpinnerListener implements AdapterView.OnItemSelectedListener {

	final LineConfigActivity activity;

	LineConfigSpinnerListener(LineConfigActivity lineConfigActivity) {
		this.activity = lineConfigActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                               long arg3) {
		activity.selectedExamItem = activity.examItems.get(pos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}

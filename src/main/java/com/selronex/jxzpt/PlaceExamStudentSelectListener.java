/*
 * Keeps the activity's selectedStudent in step with the student spinner, setting null when the
 * first entry is chosen and leaving the value unchanged when nothing is selected.
 */
package com.selronex.jxzpt;

import android.view.View;
import android.widget.AdapterView;


class PlaceExamStudentSelectListener implements AdapterView.OnItemSelectedListener {

	final PlaceExamActivity activity;

	PlaceExamStudentSelectListener(PlaceExamActivity placeExamActivity) {
		this.activity = placeExamActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// Spinner positions after 0 are offset by one against students; for example, pos 3 picks
		// students.get(2).
		if (pos != 0) {
            activity.selectedStudent = activity.students.get(pos - 1);
        } else {
            activity.selectedStudent = null;
        }
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}

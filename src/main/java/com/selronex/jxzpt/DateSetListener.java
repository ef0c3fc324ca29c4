/*
 * Fills the activity's currently clicked text field with the picked date, formatted as year-MM-dd
 * with zero-padded month and day; if no field is marked as clicked, nothing happens.
 */
package com.selronex.jxzpt;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 选择日期监听。
 * 
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {

	/** 宿主Activity。 */
	final StudentInfoEditActivity activity;

	DateSetListener(StudentInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if (activity.clickedField != null) {
			String month = "";
			// DatePicker months are zero-based, so monthOfYear 2 becomes "03", and day 7 becomes
			// "07".
			if ((monthOfYear + 1) < 10) {
				month = "0" + (monthOfYear + 1);
			} else {
				month = String.valueOf(monthOfYear + 1);
			}
			String day = "";
			if (dayOfMonth < 10) {
				day = "0" + dayOfMonth;
			} else {
				day = String.valueOf(dayOfMonth);
			}
			String practiceDateString = year + "-" + month + "-" + day;
			activity.clickedField.setText(practiceDateString);
		}
	}
}

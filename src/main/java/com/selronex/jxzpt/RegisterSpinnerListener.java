/*
 * Reacts to a province choice by storing its index and name on the activity. It then fills the
 * city spinner from the cityLists entry for that province and attaches a new CitySpinnerListener.
 */
package com.selronex.jxzpt;

import android.view.View;
import android.widget.AdapterView;

class RegisterSpinnerListener implements AdapterView.OnItemSelectedListener {

	final RegisterActivity activity;

	RegisterSpinnerListener(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.provinceIndex = activity.provinceSpinner.getSelectedItemPosition();
		activity.provinceName = activity.provinceSpinner.getSelectedItem().toString();
		// 对城市选项进行赋值
		activity.citySpinner.setPrompt("请选择城市");
		// cityLists is indexed by the province's spinner position, so it needs one entry per
		// province.
		activity.bindCities(activity.citySpinner, activity.cityAdapter, activity.cityLists[activity.provinceIndex]);
		activity.citySpinner.setOnItemSelectedListener(new CitySpinnerListener(this));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}

/*
 * Keeps the register screen's city choice in step with its city spinner, storing the selected
 * index and name and showing province and city together in areaText.
 */
package com.selronex.jxzpt;

import android.view.View;
import android.widget.AdapterView;

class CitySpinnerListener implements AdapterView.OnItemSelectedListener {

  final RegisterSpinnerListener owner;

  CitySpinnerListener(RegisterSpinnerListener owner) {
    this.owner = owner;
  }

  /**
   * Example: with provinceName "A" and selected item "B", cityName becomes "B市" and areaText shows
   * "A-B市".
   */
  @Override
  public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    // 当前选择城市
    this.owner.activity.selectedCityIndex = this.owner.activity.citySpinner.getSelectedItemPosition();
    // 当前选择的城市名
    this.owner.activity.cityName =
        this.owner.activity.citySpinner.getSelectedItem().toString() + "市";
    // 把选择的城市显示到edittext上
    this.owner.activity.areaText.setText(this.owner.activity.provinceName + "-" + this.owner.activity.cityName);
  }

  @Override
  public void onNothingSelected(AdapterView<?> arg0) {
  }
}

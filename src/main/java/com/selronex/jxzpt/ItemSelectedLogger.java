/*
 * Logs the position and id of each selected adapter item under tag "AAA"; clearing the selection
 * does nothing.
 */
package com.selronex.jxzpt;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ItemSelectedLogger implements AdapterView.OnItemSelectedListener {

	final HomeActivity activity;

	ItemSelectedLogger(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		Log.d("AAA", "position: " + position + "    id:" + id);
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
	}
}

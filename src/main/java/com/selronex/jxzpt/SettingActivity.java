/*
 * Activity that does nothing beyond the base onCreate; it sets no content view.
 */
package com.selronex.jxzpt;

import android.app.Activity;
import android.os.Bundle;

public class SettingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}

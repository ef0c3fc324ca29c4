/*
 * Shows the about layout under the light Sherlock theme, which is set before super.onCreate so the
 * window is built with it.
 */
package com.selronex.jxzpt;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

public class AboutActivity extends SherlockActivity {
	private static int themeStyle = R.style.Theme_Sherlock_Light;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(themeStyle);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}

}

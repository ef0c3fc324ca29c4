/*
 * Exit button handler: stops any running download first, then finishes HomeActivity, so no
 * download thread keeps working after the activity closes.
 */
package com.selronex.jxzpt;

import android.view.View;

/**
 * 退出登出程序。
 * 
 */
class HomeExitClickListener implements View.OnClickListener {

	/** 封装的Activity。 */
	final HomeActivity activity;

	/**
	 * Constructor。
	 * 
	 * @param activity
	 */
	HomeExitClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.stopDownload();
		this.activity.finish();
	}

}

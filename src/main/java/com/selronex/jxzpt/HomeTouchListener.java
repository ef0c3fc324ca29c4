/*
 * Dismisses the options popup when a touch lands outside it and returns true to consume that
 * event; every other touch returns false, so normal handling continues.
 */
package com.selronex.jxzpt;

import android.view.MotionEvent;
import android.view.View;

/**
 * 主程序界面的选项按钮弹出框点击事件处理。 如果在弹出框外点击，则关闭弹出框。
 * 
 */
class HomeTouchListener implements View.OnTouchListener {
	/** 主程序的Activity。 */
	final HomeActivity activity;

	/**
	 * Constructor。
	 * 
	 * @param activity
	 */
	HomeTouchListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			activity.popupWindow.dismiss();
			result = true;
		}
		return result;
	}
}

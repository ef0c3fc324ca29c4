/*
 * When the image popup closes, it posts code 5 to HomeHandler, which advances the banner gallery,
 * and clears imagePopupShown so the popup can be shown again.
 */
package com.selronex.jxzpt;

import android.widget.PopupWindow;

/**
 * 主程序界面的选项按钮弹出框消失事件处理。
 * 
 */
class HomePopupDismissListener implements PopupWindow.OnDismissListener {
	/** 主程序Activity。 */
	final HomeActivity activity;

	/**
	 * Constructor。
	 * 
	 * @param activity
	 */
	HomePopupDismissListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.handler.sendEmptyMessage(5);
		activity.imagePopupShown = false;
	}
}

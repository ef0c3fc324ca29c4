/*
 * Turns download thread messages into UI updates: code 2 moves the bar and percentage text, code 1
 * shows 100% and starts the APK install. Codes 0 and 3 fall through unhandled.
 */
package com.selronex.jxzpt;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selronex.jxzpt.util.AppUtils;

/**
 * 下载过程中的线程通信。
 * 
 */
class DownloadProgressHandler extends Handler {
	/** 下载进度条。 */
	private final ProgressBar progressBar;
	/** 状态。 */
	private final TextView statusText;
	/** 宿主Activity。 */
	final HomeActivity activity;

	/**
	 * Constructor。
	 * 
	 * @param activity
	 * @param progressBar
	 * @param statusText
	 */
	DownloadProgressHandler(HomeActivity activity, ProgressBar progressBar,
			TextView statusText) {
		this.activity = activity;
		this.progressBar = progressBar;
		this.statusText = statusText;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			progressBar.setProgress(100);
			statusText.setText("下载进度：100%");
			AppUtils.installApk(activity);
			break;
		}
		case 2: {
			// msg.obj holds the boxed int progress the sender passed to obtainMessage.
			progressBar.setProgress((Integer) msg.obj);
			statusText.setText("下载进度：" + msg.obj + "%");
			break;
		}
		}
	}
}

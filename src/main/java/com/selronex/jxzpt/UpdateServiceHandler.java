/*
 * Handles download messages for UpdateService, using the same codes ApkDownloadThread sends. Code
 * 1 removes notification id 10, starts the APK install, and stops the service. Code 2 passes the
 * boxed progress value to updateProgress.
 */
package com.selronex.jxzpt;

import android.os.Handler;
import android.os.Message;

import com.selronex.jxzpt.util.AppUtils;

/**
 * 更新服务线程通信。
 * 
 */
class UpdateServiceHandler extends Handler {
	/** 更新服务。 */
	final UpdateService service;

	/**
	 * Constructor。
	 * 
	 * @param service
	 */
	UpdateServiceHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// 下载完毕后，去除通知栏信息
			service.notificationManager.cancel(10);
			AppUtils.installApk(service);
			service.stopSelf();
			break;
		}
		case 2: {
			service.updateProgress((Integer) msg.obj);
			break;
		}
		}
	}
}

/*
 * Turns Wi-Fi on through the system WifiManager when it is off, and does nothing when it is
 * already enabled.
 */
package com.selronex.jxzpt;

import android.app.Activity;
import android.net.wifi.WifiManager;

class RegisterWifiEnableRunnable implements Runnable {
	final RegisterActivity activity;

	RegisterWifiEnableRunnable(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void run() {
		// 开启wifi
		WifiManager wm = (WifiManager) activity.getSystemService(Activity.WIFI_SERVICE);
		if (!wm.isWifiEnabled()) {
			wm.setWifiEnabled(true);
		}
	}

}

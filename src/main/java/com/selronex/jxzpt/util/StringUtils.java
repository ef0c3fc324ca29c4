/*
 * Two unrelated helpers: a null-to-empty guard for strings, and a lookup of the Wi-Fi MAC address
 * through the WifiManager system service.
 */
package com.selronex.jxzpt.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class StringUtils {

	/**
	 * Returns "" for null, otherwise the text itself.
	 */
	public static String TEXT_IFNULL(String text) {
		return text == null ? "" : text;
	}

	/**
	 * The MAC address of the Wi-Fi interface, as WifiManager reports it, for example
	 * "00:11:22:aa:bb:cc". Null when there is no connection info.
	 */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Guards a device or context that gives no Wi-Fi service, before getConnectionInfo is
		// called on it.
		if (wifiManager == null)
			return null;
		WifiInfo info = wifiManager.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}
}

/*
 * Stores and reads the chosen area code as a string under one key. Both methods reach the
 * preferences through App.instance, so they must not be called before App is created.
 */
package com.selronex.jxzpt.util;

import com.selronex.jxzpt.App;

/**
 * Values kept in the application's own preferences, App.instance.preferences, which App sets up
 * in onCreate.
 */
public class SharePrefrenceUtil {
	private static final String CURRENT_AREA_CODE = "current_area_code";

	public static void setCurrentAreaCode(String areaCode) {
		// commit writes synchronously before returning.
		App.instance.preferences.edit().putString(CURRENT_AREA_CODE, areaCode).commit();
	}

	/**
	 * Returns null when no area has been chosen yet.
	 */
	public static String getCurrentAreaCode() {
		return App.instance.preferences.getString(CURRENT_AREA_CODE, null);
	}
}

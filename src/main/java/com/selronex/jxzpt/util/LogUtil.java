/*
 * Static pass-throughs to android.util.Log: info and debug take the caller's tag, while errors
 * always use one fixed tag.
 */
package com.selronex.jxzpt.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class LogUtil {
	/**
	 * The simple class name, so error lines are tagged LogUtil.
	 */
	private static final String TAG = LogUtil.class.getSimpleName();

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * Errors are logged under this class's own tag.
	 */
	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}

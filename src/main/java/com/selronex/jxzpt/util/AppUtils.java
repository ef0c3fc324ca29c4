/*
 * Reads this app's version from the package manager and starts the installer on a downloaded APK.
 */
package com.selronex.jxzpt.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class AppUtils {

	private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
		// Flags 0: only the basic fields are needed, and the version fields are among them.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	/**
	 * Returns 0 if the package cannot be found.
	 */
	public static int getVersionCode(Context context) {
		try {
			return getPackageInfo(context).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * Returns "" if the package cannot be found.
	 */
	public static String getVersionName(Context context) {
		try {
			return getPackageInfo(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Opens the system installer on the APK that ApkDownloadThread saved as
	 * files/&lt;package&gt;.apk. NEW_TASK lets a service start it too.
	 */
	public static void installApk(Context context) {
		File apkFile = new File(context.getFilesDir(), context.getPackageName() + ".apk");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package archive MIME type makes the system installer handle the file.
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

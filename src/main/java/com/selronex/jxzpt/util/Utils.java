/*
 * Static helpers with no instance state, which reach the app through App.instance for context and
 * App.densityDpi for screen density. The file helpers copy bundled assets into a storage directory
 * by recursing over asset listings, and also copy, read, write and recursively delete files. Other
 * helpers convert dip and hpx units to pixels, compute distances between coordinates, report Java
 * and native memory as megabyte floats, and print caller frames from the stack trace. Background
 * work goes to a new thread or to task objects, and two audio listeners sit in static fields.
 */
package com.selronex.jxzpt.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Debug;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import com.selronex.jxzpt.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class Utils {

	/**
	 * Both listeners are created once when the class loads and are held for the whole process.
	 */
	static MediaPlayer.OnCompletionListener completionListener = new AudioCompletionListener();
	static MediaPlayer.OnErrorListener errorListener = new AudioErrorListener();

	public static String Uri2Path(Uri uri) {
		String path = null;
		// Reads the DATA column of the first row. The result is null when the resolver returns no
		// cursor, and the cursor is closed in finally even if reading throws.
		Cursor cursor = App.instance.getContentResolver().query(uri, null, null, null, null);
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			} finally {
				cursor.close();
			}
		}
		return path;

	}

	/**
	 * Works depth-first: children are deleted before their directory, because File.delete fails on
	 * a non-empty directory. A null or missing argument does nothing.
	 */
	public static void clearDir(File fileOrDirectory) {
		if (fileOrDirectory != null && fileOrDirectory.exists()) {
			if (fileOrDirectory.isDirectory()) {
				String[] children = fileOrDirectory.list();
				for (int i = 0; i < children.length; i++) {
					clearDir(new File(fileOrDirectory, children[i]));
				}
			}
			fileOrDirectory.delete();
		}
	}

	public static void clearObjectReferences(Object o) {
		// Only fields declared by the runtime class itself are covered, not inherited ones.
		Field fields[] = o.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			try {
				fields[i].setAccessible(true);
				// A primitive field rejects null with IllegalArgumentException, which is
				// swallowed, so such a field keeps its value.
				fields[i].set(o, null);
			} catch (IllegalArgumentException e) {

			} catch (IllegalAccessException e) {
			}
		}
	}

	public static void copyAssetsDir2SD(AssetManager assetManager, String srcDir, String destDir) {
		try {
			File destFile = new File(destDir);
			if (!destFile.exists()) {
				// mkdir creates only the last path level, and the boolean result is printed.
				System.out.println(destFile.mkdir());
			}
			String[] fileAndDirs = assetManager.list(srcDir);
			if (fileAndDirs == null || fileAndDirs.length == 0)
				return;
			for (int i = 0; i < fileAndDirs.length; i++) {
				// Any listed name without a dot is treated as a directory and recursed into; every
				// other name is copied as a file into destDir.
				if (fileAndDirs[i].indexOf(".") < 0) {
					copyAssetsDir2SD(
							assetManager,
							srcDir + "/" + fileAndDirs[i],
							destDir + "/" + fileAndDirs[i]);
				} else {
					copyAssetsFile2SD(
							assetManager,
							srcDir + "/" + fileAndDirs[i],
							destDir);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void copyAssetsFile2SD(AssetManager assetManager, String srcPath, String destDir) {
		try {
			String[] dirs = srcPath.split("/");
			// Keeps the last path segment, e.g. "img/icons/a.png" gives "a.png"; a path with no
			// slash is used whole.
			String fileName = dirs.length > 1 ? dirs[dirs.length - 1] : dirs[0];
			File targetFile = new File(destDir, fileName);
			// An existing target is left untouched, so repeated calls never overwrite it.
			if (!targetFile.exists()) {
				InputStream is = assetManager.open(srcPath);
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(targetFile);
					// Read until the end, since available() and a single read may give less than the
					// whole asset, e.g. a compressed one.
					byte[] buffer = new byte[1024];
					int length;
					while ((length = is.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
					}
					fos.flush();
				} finally {
					is.close();
					if (fos != null) fos.close();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when the source is missing or any IOException occurs. An existing target is
	 * truncated and rewritten.
	 */
	public static boolean copyFile(File srcFile, File targetFile) {
		if (!srcFile.exists())
			return false;
		try {
			FileInputStream fis = new FileInputStream(srcFile);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(targetFile);
				int length;
				byte[] buffer = new byte[1024];
				while ((length = fis.read(buffer)) != -1) {
					fos.write(buffer, 0, length);
				}
			} finally {
				fis.close();
				if (fos != null) fos.close();
			}
			// Reached only after the copy loop and both closes succeed.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean copyFile(String srcFileStr, String targetFileStr) {
		File srcFile = new File(srcFileStr);
		File targetFile = new File(targetFileStr);
		return copyFile(srcFile, targetFile);
	}

	public static void createDirIfNotExists(String dir) {
		File desfile = new File(dir);
		if (!desfile.exists()) {
			// mkdirs also creates any missing parent directories.
			desfile.mkdirs();
		}
	}

	public static float dip2px(float dip) {
		// 公式：px = dip * (dpi / 160)
		return (App.densityDpi * dip) / DisplayMetrics.DENSITY_DEFAULT;
	}

	/**
	 * 打印调用者的类名、方法名和行号
	 */
	public static void getCaller(final String prefix, final Object value) {
		// Frame 4 of the current stack trace is read four times. Any exception, such as a shorter
		// stack, is swallowed and nothing prints. The class name keeps its leading dot, e.g.
		// "com.a.Foo" prints ".Foo", and a null value omits the value part.
		try {
			final StringBuilder sb = new StringBuilder(String.valueOf(prefix)).append(" ")
					.append(value != null ? "value:" + value : "").append(">>class:")
					.append(Thread.currentThread().getStackTrace()[4].getClassName()
							.substring(Thread.currentThread().getStackTrace()[4].getClassName().lastIndexOf(".")))
					.append(",methodname:").append(Thread.currentThread().getStackTrace()[4].getMethodName())
					.append(",linenumber:").append(Thread.currentThread().getStackTrace()[4].getLineNumber());
			System.out.println(sb.toString());
		} catch (final Exception e) {
		}
	}

	/**
	 * 椭球面距离（Andoyer-Lambert 近似），返回米
	 */
	public static double getDistance(final double lat1, final double long1, final double lat2, final double long2) {
		// Degrees become radians with pi truncated to 3.1415926.
		final double radLat1 = 3.1415926 * lat1 / 180.0;
		final double radLat2 = 3.1415926 * lat2 / 180.0;
		final double latMean = (radLat1 + radLat2) / 2.0;
		final double latHalfDiff = (radLat1 - radLat2) / 2.0;
		final double longHalfDiff = (3.1415926 * long1 / 180.0 - 3.1415926 * long2 / 180.0) / 2.0;
		final double s = Math.pow(Math.sin(latHalfDiff), 2.0) * Math.pow(Math.cos(longHalfDiff), 2.0)
				+ Math.pow(Math.cos(latMean), 2.0) * Math.pow(Math.sin(longHalfDiff), 2.0);
		final double cosPart = Math.pow(Math.cos(latHalfDiff), 2.0) * Math.pow(Math.cos(longHalfDiff), 2.0);
		final double sinLatMeanSq = Math.pow(Math.sin(latMean), 2.0);
		final double c = Math.pow(Math.sin(longHalfDiff), 2.0) * sinLatMeanSq + cosPart;
		// omega is half the central angle, so 2*omega times the radius gives the spherical
		// distance in km.
		final double omega = Math.atan(Math.sqrt(s / c));
		// 赤道半径 6378.135 km
		final double sphericalDistance = 6378.135 * (2.0 * omega);
		// For identical points s and omega are 0, which makes r and h2 NaN; the omega check below
		// returns 0 instead.
		final double r = Math.sqrt(s * c) / omega;
		final double h1 = (3.0 * r - 1.0) / (c * 2.0);
		final double h2 = (r * 3.0 + 1.0) / (s * 2.0);
		double distance;
		// Example: two points on the equator one degree of longitude apart give s = 7.6e-5, c =
		// 0.99992 and omega = 0.0087266. sphericalDistance is 111.32 km, the flattening terms
		// vanish because the latitude terms are 0, and about 111319 m is returned.
		if (omega != 0.0) {
			// 0.0033528106649723076 为地球扁率
			final double first = h1 * 0.0033528106649723076 * Math.pow(Math.sin(latMean), 2.0)
					* Math.pow(Math.cos(latHalfDiff), 2.0) + 1.0;
			final double second = h2 * 0.0033528106649723076 * Math.pow(Math.cos(latMean), 2.0);
			distance = (first - Math.pow(Math.sin(latHalfDiff), 2.0) * second) * sphericalDistance;
		} else {
			distance = 0.0;
		}
		return distance * 1000.0;
	}

	public static View.OnClickListener getEmptyOnClickListener() {
		return new EmptyClickListener();
	}

	public static long getFreeMemory() {
		// Subtracts native heap allocation from the Java heap maximum; both are in bytes.
		return Runtime.getRuntime().maxMemory() - Debug.getNativeHeapAllocatedSize();
	}

	public static float getFreeMemoryM() {
		int free = (int) (getFreeMemory() >> 10);
		// Shifts bytes to KB, then adds whole MB and leftover KB divided by 1000. Example:
		// 3,670,016 bytes is 3584 KB, which gives 3 + 512/1000 = 3.512.
		return (free % 1024 / 1000f) + (free >> 10);
	}

	public static float getMemoryM(final long memorySize) {
		final long size = memorySize >> 10;
		// Same conversion as getFreeMemoryM, but on a long, so no int cast is applied before the
		// shift.
		return (size % 1024 / 1000f) + (int) (size >> 10);
	}

	public static float getNativeUseredMemoryM() {
		return getMemoryM(Debug.getNativeHeapAllocatedSize());
	}

	public static int getPlaceHeight(final int placeResource, final float density, final float scale) {
		final Bitmap bm = BitmapFactory.decodeResource(App.instance.getResources(), placeResource);
		// The bitmap is decoded on every call. With height 300, density 2 and scale 1.5, this
		// returns 225 after truncation.
		return (int) ((bm.getHeight() / density) * scale);
	}

	public static int getPlaceWidth(final int placeResource, final float density, final float scale) {
		final Bitmap bm = BitmapFactory.decodeResource(App.instance.getResources(), placeResource);
		// Mirrors getPlaceHeight, using the decoded width.
		return (int) ((bm.getWidth() / density) * scale);
	}

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static float hpx2px(float hpx) {
		// 公式：px = hpx * (dpi / 240)
		return (App.densityDpi * hpx) / 240.0F;
	}

	public static boolean isNetworkAvaliable(final Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo ni = cm.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected.
		return ni != null && ni.isConnected();
	}

	public static boolean isSDCardAvailible() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static void makeNomedia(File dir) {
		File noMedia = new File(dir, ".nomedia");
		// An entry named .nomedia is created with mkdir, and only when nothing by that name
		// exists.
		if (!noMedia.exists())
			noMedia.mkdir();
	}

	public static void playerAudio(int resId) {
		// Each call starts a separate thread, so overlapping calls run concurrently.
		Thread thread = new Thread(new AudioPlayerTask(resId));
		thread.start();
	}

	/**
	 * 打印当前java堆，以及Native堆的内存使用情况
	 */
	public static void printMemoryInfo() {
		// Collection is requested twice before the heap figures are read.
		System.gc();
		System.gc();
		try {
			// Reads frame 3 of the stack; on any exception a plain banner prints instead.
			System.out.println("*******MemoryInfo from class:"
					+ Thread.currentThread().getStackTrace()[3].getClassName()
							.substring(Thread.currentThread().getStackTrace()[3].getClassName().lastIndexOf("."))
					+ ",methodname:" + Thread.currentThread().getStackTrace()[3].getMethodName() + ",linenumber:"
					+ Thread.currentThread().getStackTrace()[3].getLineNumber() + "********************");
		} catch (final Exception e) {
			System.out.println("******************MemoryInfo********************");
		}
		// Each figure goes through getMemoryM, so fractions are leftover KB over 1000.
		System.out.println("heap_max:" + Utils.getMemoryM(Runtime.getRuntime().maxMemory()) + "M");
		System.out.println("heap_total:" + Utils.getMemoryM(Runtime.getRuntime().totalMemory()) + "M");
		System.out.println("heap_free:" + Utils.getMemoryM(Runtime.getRuntime().freeMemory()) + "M");
		System.out.println("native_size:" + Utils.getMemoryM(Debug.getNativeHeapSize()) + "M");
		System.out.println("native_AllocatedSize:" + Utils.getMemoryM(Debug.getNativeHeapAllocatedSize()) + "M");
		System.out.println("native_free:" + Utils.getMemoryM(Debug.getNativeHeapFreeSize()) + "M");
	}

	public static void printf(Object... args) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < args.length; i++) {
			// Every argument, the last one included, is followed by " , ". A null one prints "null".
			buffer.append(String.valueOf(args[i])).append(" , ");
		}
		System.out.println(buffer);
	}

	public static byte[] readFile(File file) {
		// Returns null for a null or missing file and after any IOException.
		if (file == null || !file.exists())
			return null;
		byte[] buffers = null;
		try {
			FileInputStream fis = new FileInputStream(file);
			try {
				buffers = new byte[fis.available()];
				fis.read(buffers);
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			buffers = null;
			e.printStackTrace();
		}
		return buffers;
	}

	public static void runAfterViewShow(View view, Runnable runnable) {
		// Each call builds and executes a new task instance.
		new ViewShowTask(view, runnable).execute();
	}

	public static void runInAsyncTask(Runnable runnable) {
		new RunnableAsyncTask(runnable).execute();
	}

	public static void sleep(long millis) {
		try {
			// An interrupt ends the sleep early; the exception is printed and not rethrown.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void wait(Object object) {
		try {
			// The caller must hold the object's monitor, or wait throws
			// IllegalMonitorStateException, which is not caught here.
			object.wait();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static boolean writeFile(byte[] data, String file) {
		boolean result = false;
		try {
			// Creates the file or truncates an existing one. The result is true only when the
			// write and the close both succeed.
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(data);
			} finally {
				fos.close();
			}
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}

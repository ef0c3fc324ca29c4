/*
 * Static file helpers: zip extraction with percent progress, bitmap decoding from a file or a
 * resource, and readable byte sizes. The methods share no state. unpackedFile does blocking I/O
 * for the whole archive and reports through the optional listener on the calling thread.
 */
package com.selronex.jxzpt.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtil {

	/**
	 * Told how far an unpackedFile call has got.
	 */
	public interface DeCompressionListener {
		/**
		 * @param progress percent of the archive's entries done, 0 to 100.
		 */
		void updateDeCompressionProgress(int progress);
	}

	/**
	 * Extracts every entry of the zip under dir, creating folders as needed and overwriting files
	 * already there. The listener, if any, hears the percent of entries done after each entry.
	 * Returns false if the archive cannot be read or a file cannot be written.
	 */
	public static boolean unpackedFile(File zip, File dir, DeCompressionListener listener) {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zip);
			// total is the entry count and is used only inside the loop, which never runs for an
			// empty archive, so the division below never sees zero.
			int total = zipFile.size();
			int done = 0;
			byte[] buffer = new byte[4096];
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					// An archive may list files without their folder entries, so the parent folder
					// is made here; mkdirs simply returns false when it exists already.
					target.getParentFile().mkdirs();
					InputStream is = zipFile.getInputStream(entry);
					FileOutputStream fos = new FileOutputStream(target);
					// Both streams are closed even when a read or write fails; the IOException
					// then leaves the loop, the method returns false, and files extracted so far
					// stay on disk.
					try {
						int length;
						while ((length = is.read(buffer)) != -1) {
							fos.write(buffer, 0, length);
						}
					} finally {
						is.close();
						fos.close();
					}
				}
				done++;
				if (listener != null) {
					// Integer percent, for example 3 of 7 entries gives 300 / 7 = 42; the last
					// entry always gives 100.
					listener.updateDeCompressionProgress(done * 100 / total);
				}
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (zipFile != null) {
				try {
					// A failure to close is ignored, so it never changes the result already
					// chosen.
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Returns null if the file cannot be decoded.
	 */
	public static Bitmap loadBitmapFromDisk(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	public static Bitmap loadBitmapFromDrawable(Resources resources, int resId) {
		return BitmapFactory.decodeResource(resources, resId);
	}

	/**
	 * Formats a byte count with two decimals in the largest fitting unit, for example 1290 gives
	 * "1.26KB" and 1289748 gives "1.23MB".
	 */
	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Below 1024 the count is shown whole with no decimals, for example 223 gives "223B".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1073741824) {
			return df.format(size / 1048576.0) + "MB";
		}
		// Everything from 1073741824 bytes up is shown in GB; there is no larger unit.
		return df.format(size / 1073741824.0) + "GB";
	}
}

/*
 * Streams one HTTP GET response into a file through a lazily created shared instance. It returns
 * true after a 200 response is fully copied and false for any other status; I/O errors go to the
 * caller.
 */
package com.selronex.jxzpt.http;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {
	private static final String TAG = HttpDownloader.class.getSimpleName();
	private static HttpDownloader instance;

	private HttpDownloader() {
	}

	public static HttpDownloader getInstance() {
		if (null == instance)
			instance = new HttpDownloader();
		return instance;
	}

	public boolean download(String url, File dest, DownloadProgressListener listener) throws IOException {
		Log.i(TAG, "Send an http request to " + url + "...");
		URL u = new URL(url);
		HttpURLConnection c = (HttpURLConnection) u.openConnection();
		c.setRequestProperty("Connection", "Keep-Alive");
		c.setAllowUserInteraction(false);
		// Redirects are not followed, so a 3xx reply returns false.
		c.setInstanceFollowRedirects(false);
		c.setRequestMethod("GET");
		c.setReadTimeout(10 * 60 * 1000);
		c.connect();
		if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
			// Set to -1 when no Content-Length is sent; listeners then get -1 as the total.
			int size = c.getContentLength();
			int receiveSize = 0;
			BufferedInputStream is = new BufferedInputStream(c.getInputStream());

			Log.i(TAG, "Stream downloading to" + dest.toString());
			FileOutputStream output = null;
			try {
				// A destination that cannot be opened throws to the caller.
				output = new FileOutputStream(dest);

				byte data[] = new byte[20 * 1024];
				int readSize;
				// Reads chunks of at most 20 KB, and the listener gets the running byte total
				// after each one, e.g. 20480, 40960, 51200 for a 50 KB body read in full chunks.
				while ((readSize = is.read(data, 0, 20 * 1024)) > 0) {
					output.write(data, 0, readSize);
					receiveSize += readSize;
					if (null != listener)
						listener.onProgress(receiveSize, size);
				}
			} finally {
				// Runs even when a read or write throws, leaving any partly written file in place.
				if (output != null) output.close();
				is.close();
				if (c != null) c.disconnect();
			}
			return true;
		} else {
			Log.d(TAG, "Didn't got the HTTP_OK response.");
			Log.d(TAG, "Response Code :" + c.getResponseCode());
			Log.d(TAG, "Response Message :" + c.getResponseMessage());

			if (c != null) c.disconnect();
			return false;
		}
	}


}

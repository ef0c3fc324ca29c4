package com.selronex.jxzpt.http;

/**
 * The listener interface for receiving download progress reported by HTTP client.
 */
public interface DownloadProgressListener {
	/**
	 * totalSize is the response Content-Length, or -1 when unknown. downloadSize is the running
	 * byte count.
	 */
	void onProgress(int downloadSize, int totalSize);
}

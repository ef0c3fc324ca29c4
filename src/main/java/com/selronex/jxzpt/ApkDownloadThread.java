/*
 * Downloads an APK over HTTP into the app's private files directory on a CancelableThread and
 * reports to a Handler by message code: 0 at start, 2 with a percentage, 1 at 100%, and 3 with the
 * last percentage on failure. doWork calls prepare, which clears any old file and reads URL and
 * FileSize from the parameter map, and then download, which streams the body and measures progress
 * against that declared size.
 */
package com.selronex.jxzpt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selronex.jxzpt.http.HttpExecutor;
import com.selronex.jxzpt.util.CancelableThread;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class ApkDownloadThread extends CancelableThread {
	private String url;
	private int fileSize = 0;
	private String fileName;
	private Context context;

	public ApkDownloadThread(Context context, Object inParams, Handler handler) {
		super(context, inParams, handler);
		this.context = context;
	}

	@Override
	protected void doWork(Context context, Object inParams, Handler handler) {
		prepare(inParams);
		download(handler);
	}

	/**
	 * Deletes an earlier <package>.apk from getFilesDir(), which is where openFileOutput later
	 * writes it. With a null or empty map, url stays unset and download returns without sending
	 * any message. A missing or non-numeric FileSize makes parseInt throw here.
	 */
	private void prepare(Object inParams) {
		String apkFileName = context.getPackageName() + ".apk";
		File targetFile = new File(context.getFilesDir(), apkFileName);
		if (targetFile.exists()) {
			targetFile.delete();
		}
		fileName = apkFileName;
		@SuppressWarnings("unchecked")
		HashMap<String, String> params = (HashMap<String, String>) inParams;
		if (params != null && !params.isEmpty()) {
			fileSize = Integer.parseInt(params.get("FileSize"));
			System.out.println("==========mApklength====" + fileSize);
			url = params.get("URL");
			System.out.println("==========mApkUri====" + url);
		}
	}

	@SuppressLint("WorldReadableFiles")
	private void download(Handler handler) {
		int progress = 0;

		// FileSize is the divisor for progress, so the download does not start when it is zero or
		// negative.
		if (TextUtils.isEmpty(url) || fileSize <= 0)
			return;

		HttpEntity entity = null;
		DataOutputStream fos = null;
		try {
			HttpClient httpClient = HttpExecutor.getInstance().getHttpClient();
			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			int sc = httpResponse.getStatusLine().getStatusCode();
			if (sc == HttpStatus.SC_OK) {
				entity = httpResponse.getEntity();

				DataInputStream is = new DataInputStream(entity.getContent());
				fos = new DataOutputStream(
						context.openFileOutput(fileName, Context.MODE_WORLD_READABLE));

				byte[] buffer = new byte[4096];
				int i = 0;
				int currentSize = 0;
				int readLength = 0;
				Message msg = handler.obtainMessage(0);
				msg.sendToTarget();
				while ((readLength = is.read(buffer)) > 0 && !cancelled) {
					fos.write(buffer, 0, readLength);
					currentSize += readLength;
					// The long multiply keeps currentSize*100 from overflowing int on files above
					// about 21 MB; for example, 40960 bytes of 1000000 gives 4096000/1000000 = 4.
					progress = (int) (currentSize * 100L / fileSize);
					i++;
					// Progress is sent only on every tenth read, which is about every 40 KB with
					// full 4096-byte reads.
					if (i % 10 == 0 && progress < 100) {
						msg = handler.obtainMessage(2, progress);
						msg.sendToTarget();
					} else if (progress == 100) {
						msg = handler.obtainMessage(1, progress);
						msg.sendToTarget();
						return;
					}
				}
			} else {
				// Any status other than 200 aborts the request and reports failure with progress
				// 0.
				httpGet.abort();
				Message msg = handler.obtainMessage(3, 0);
				msg.sendToTarget();
				return;
			}
		} catch (Exception e) {
			Message msg = handler.obtainMessage(3, progress);
			msg.sendToTarget();
			return;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			if (entity != null) {
				try {
					entity.consumeContent();
				} catch (IOException e) {
				}
			}
		}
		// 未下载完整时通知失败
		Message msg = handler.obtainMessage(3, progress);
		msg.sendToTarget();
	}
}

/*
 * Runs in the background to make sure a zip file, named by the caller, sits in the app's private
 * files directory and is extracted into an "image" folder there. The task downloads the file only
 * when it is missing. It unpacks the file only when the folder is missing. It reports true when
 * the folder contents are in place. Any exception ends the task with false.
 */
package com.selronex.jxzpt.api;

import android.content.Context;
import android.os.AsyncTask;

import com.selronex.jxzpt.http.HttpDownloader;
import com.selronex.jxzpt.util.FileUtil;

import java.io.File;

public class AdvTask extends AsyncTask<Void, Integer, Boolean> {
	private Context context;
	private String url;
	private String fileName;

	public AdvTask(Context context, String url, String fileName) {
		this.context = context;
		this.url = url;
		this.fileName = fileName;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result = false;

		try {
			File storage = context.getFilesDir();
			File adv_file = new File(storage, fileName);

			// The package is already present. An existing "image" folder counts as success without
			// checking what the folder holds.
			if (adv_file.exists()) {
				File target_dir = new File(storage, "image");
				if (!target_dir.exists()) {
					result = FileUtil.unpackedFile(adv_file, target_dir,
							new AdvUnpackListener(this));
				} else {
					result = true;
				}
			} else {
				// The download goes to a ".tmp" name that is renamed only on success. A partial
				// file is therefore never mistaken for a complete package on the next run.
				File temp_file = new File(storage, fileName + ".tmp");
				if (temp_file.exists()) {
					temp_file.delete();
				}

				boolean downloadSuccess;
				try {
					downloadSuccess = HttpDownloader.getInstance().download(
							url, temp_file, new AdvDownloadListener(this));
				} catch (Exception e) {
					downloadSuccess = false;
					temp_file.delete();
					e.printStackTrace();
				}
				if (downloadSuccess) {
					temp_file.renameTo(adv_file);
				}

				System.out.println("nnnnnnnnnnnnnnnn");
				File adv_dir = new File(storage, "image");
				// The existence check also covers a renameTo that returned false. The result is
				// then false, even though the download itself succeeded.
				if (downloadSuccess && adv_file.exists()) {
					System.out.println("mmmmmmmmmmmmmmmmmm");
					downloadSuccess = FileUtil.unpackedFile(adv_file, adv_dir,
							new AdvInstallUnpackListener(this));
				}
				result = downloadSuccess;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

/*
 * An AsyncTask that shows a progress dialog, scans the video folder off the UI thread into
 * activity.videos, and then on the UI thread shows either the grid with a new VideoAdapter or the
 * empty view.
 */
package com.selronex.jxzpt;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.selronex.jxzpt.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载视频录像。
 * 
 */
class VideoLoadTask extends AsyncTask<Void, Void, Void> {
	/** 加载视频的进度对话框。 */
	private ProgressDialog progressDialog;
	/** 宿主Activity。 */
	final VideosActivity activity;

	/**
	 * Constructor。
	 * 
	 * @param activity
	 */
	VideoLoadTask(VideosActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "", "加载视频...");
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadVideos(params);
	}

	private Void loadVideos(Void[] params) {
		// The list is replaced before scanning, so a reload starts empty instead of adding
		// duplicates.
		activity.videos = new ArrayList<Map<String, Object>>();
		try {
			// The folder is <storage dir>/<database name>/Viedo, named exactly as written.
			File folder = new File(App.instance.getStorageDir(),
					App.instance.database.getName() + File.separator
							+ "Viedo");
			if (folder.exists()) {
				// An exception on any file stops the scan but keeps the entries already added; a
				// null from listFiles also ends up in this catch.
				for (File file : folder.listFiles()) {
					String path = file.getAbsolutePath();
					LogUtil.i(VideosActivity.LOG_TAG, "videoPath:" + path);

					String fileName = file.getName();
					// A name without a dot is kept whole.
					String name = fileName.lastIndexOf(".") == -1 ? fileName
							: fileName.substring(0, fileName.lastIndexOf("."));
					LogUtil.i(VideosActivity.LOG_TAG, "videoName:" + name);

					Map<String, Object> item = new HashMap<String, Object>();
					item.put("video_name", name);
					item.put("video_path", path);
					// Thumbnails are built here on the background thread, so VideoAdapter normally
					// finds them already cached.
					item.put("video_thumb", activity.createThumbnail(path));
					activity.videos.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		showVideos(result);
	}

	private void showVideos(Void result) {
		try {
			// Runs on the UI thread after loading; an empty list hides the grid and shows the
			// empty view, and in that case no adapter is set.
			if (activity.videos.size() > 0) {
				activity.gridView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.INVISIBLE);
				activity.videoAdapter = new VideoAdapter(activity);
				activity.gridView.setAdapter(activity.videoAdapter);
			} else {
				activity.gridView.setVisibility(View.INVISIBLE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}

			// 隐藏进度对话框
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Prepares a student's configuration package in the background and loads it into the database
 * while a progress dialog is shown. doInBackground uses the local zip when it exists, otherwise it
 * downloads the zip from config.getResUrl(). It then unpacks the zip into the storage directory.
 * initSystemConfig then loads exam items from the SystemConfig XML files. initLines loads route
 * definitions from the Lines XML files. The listener classes call reportProgress from the worker
 * thread. onProgressUpdate then rewrites the dialog text on the UI thread. onPostExecute closes
 * the dialog and passes the outcome to the listener.
 */
package com.selronex.jxzpt.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.selronex.jxzpt.App;
import com.selronex.jxzpt.db.dao.ExamItemDao;
import com.selronex.jxzpt.db.dao.LineInfoDao;
import com.selronex.jxzpt.db.entity.StudentInfo2;
import com.selronex.jxzpt.entity.ExamItem;
import com.selronex.jxzpt.entity.LineInfo;
import com.selronex.jxzpt.http.HttpDownloader;
import com.selronex.jxzpt.util.FileUtil;
import com.selronex.jxzpt.util.LogUtil;
import com.selronex.jxzpt.xml.ExamListParserHandler;
import com.selronex.jxzpt.xml.LineInfoParserHandler;
import com.selronex.jxzpt.xml.XMLParserHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InitConfigTask extends AsyncTask<Void, Integer, Boolean> {
	public static final String TEST_FILE_URL = "http://api.config-server.example:9984/DownloadCenter/InitData/510100.zip";
	private static final String TAG = InitConfigTask.class.getSimpleName();
	/**
	 * Created in onPreExecute, updated in onProgressUpdate and dismissed in onPostExecute, all on
	 * the UI thread.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Its name fixes the zip name, the extracted folder and the line area code. Its resUrl is the
	 * download source.
	 */
	private StudentInfo2 config;
	private Context context;

	public InitConfigTask(Context context, StudentInfo2 config) {
		this.config = config;
		this.context = context;
	}

	/**
	 * The first value passed to reportProgress. It selects the message that onProgressUpdate
	 * shows.
	 */
	static final int DOWNLOAD_PROGRESS = 1;
	static final int UPDATE_PROGRESS = 2;

	/**
	 * Looks under a folder named by App.instance.database.getName(), not by config.getName(). It
	 * returns true only when all four resource subfolders exist.
	 */
	private boolean hasExtractedResources() {
		File dir = new File(App.instance.getStorageDir(),
				App.instance.database.getName());
		if (dir.exists() && dir.isDirectory()) {
			File deductSound = new File(dir, "DeductSound");
			File imageResDir = new File(dir, "ImageRes");
			File itemSound = new File(dir, "ItemSound");
			File systemConfig = new File(dir, "SystemConfig");
			return deductSound.exists() && imageResDir.exists()
					&& itemSound.exists() && systemConfig.exists();
		} else {
			return false;
		}
	}

	private boolean initAllDatabases() {

		// The && short-circuits, so lines are never loaded when initSystemConfig returns false.
		return initSystemConfig() && initLines();

	}

	/**
	 * Returns false only when the SystemConfig folder is missing. An empty folder leaves the
	 * existing exam items untouched and still returns true. Otherwise both road and place exam
	 * items are deleted before any file is parsed.
	 */
	private boolean initSystemConfig() {
		boolean result = true;
		File dir = new File(App.instance.getStorageDir(), config.getName()
				+ File.separator + "SystemConfig");
		LogUtil.i(TAG, "initSystemConfigDB : " + dir);
		if (dir.exists()) {
			File[] systemConfigs = dir.listFiles();
			if (systemConfigs != null && systemConfigs.length > 0) {
				int deleteRoadExam = ExamItemDao.deleteAllExamItems(context,
						true);
				int deletePlaceExam = ExamItemDao.deleteAllExamItems(context,
						false);
				LogUtil.d(TAG, "deleteRoadExam:" + deleteRoadExam
						+ ",deletePlaceExam:" + deletePlaceExam
						+ "was deleted");
				ExamListParserHandler examListParserHandler = new ExamListParserHandler();
				XMLParserHelper xmlParserHelper = new XMLParserHelper(
						examListParserHandler);
				for (File systemConfig : systemConfigs) {
					xmlParserHelper.parse(systemConfig);
					List<ExamItem> examItems = examListParserHandler
							.getExamItems();
					// A case-insensitive "road" anywhere in the file name marks the items as road
					// exams. For example, "RoadExam.xml" gives true and "PlaceExam.xml" gives
					// false.
					boolean isRoad = systemConfig.getName().toLowerCase()
							.indexOf("road") != -1;
					for (ExamItem examItem : examItems) {
						ExamItemDao.insertExamItem(context, examItem, isRoad);// 插入数据库
					}
				}

			}
		} else {
			result = false;
		}

		LogUtil.d(TAG, "initSystemConfigDB :" + result);
		return result;

	}

	/**
	 * Always returns true. A missing Lines folder or a missing file leaves the stored lines
	 * unchanged. Otherwise all road and place lines for this area are deleted before the files are
	 * reinserted.
	 */
	private boolean initLines() {
		boolean result = true;
		File dir = new File(App.instance.getStorageDir(), config.getName()
				+ File.separator + "Lines");
		LogUtil.i(TAG, "initLinesDB :" + dir);
		if (dir.exists()) {
			File[] lines = dir.listFiles();
			if (lines != null && lines.length > 0) {
				int deleteRoadLine = LineInfoDao.deleteAllLines(context,
						config.getName(), true);
				int deletePlaceLine = LineInfoDao.deleteAllLines(context,
						config.getName(), false);
				LogUtil.i(TAG, "deleteRoadLines:" + deleteRoadLine
						+ "deletePlaceLines" + deletePlaceLine
						+ " lines was deleted");
				LineInfoParserHandler lineInfoParserHandler = new LineInfoParserHandler();
				XMLParserHelper xmlParserHelper = new XMLParserHelper(
						lineInfoParserHandler);
				for (File line : lines) {
					xmlParserHelper.parse(line);
					LineInfo lineInfo = lineInfoParserHandler.getLineInfo();
					lineInfo.setAreaCode(config.getName());
					// The line name is the file name without its last extension, so "Line01.xml"
					// becomes "Line01". A name with no dot makes substring throw. doInBackground
					// catches that and returns false.
					lineInfo.setLineName(line.getName().substring(0,
							line.getName().lastIndexOf("."))); // 线路名称
					// The timestamp is taken per file, and the same value is used for both the
					// create time and the update time.
					Date date = new Date();
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					String now = formatter.format(date);
					lineInfo.setCreateDT(now); // 创建时间
					lineInfo.setUpdateDT(now); // 更新时间
					// Every file is inserted with true, while the deletion step cleared both the
					// true and false sets.
					LineInfoDao.insertLine(context, lineInfo, true);// 插入路考线路
				}

			}
		}
		return result;

	}

	@Override
	protected Boolean doInBackground(Void... params) {

		try {

			String downloadUrl = config.getResUrl();
			String configFile = config.getName() + ".zip";

			LogUtil.d(TAG, "downloadUrl:" + downloadUrl);

			File configPackage = new File(App.instance.getStorageDir(),
					configFile);
			File temp_file = new File(App.instance.getStorageDir(), configFile
					+ ".tmp");
			// A leftover temporary file from an earlier attempt is removed, so each download
			// starts from an empty file.
			if (temp_file.exists()) {
				temp_file.delete();
			}

			System.out.println("exists:" + configPackage.exists());

			if (configPackage.exists()) {
				// 解压

				boolean unpackedSuccess;
				// The zip unpacks into its own parent, the storage directory, next to the other
				// packages.
				unpackedSuccess = FileUtil.unpackedFile(configPackage,
						configPackage.getParentFile(),
						new InitConfigUnpackListener(this));
				if (unpackedSuccess) {
					return initAllDatabases();// 初始化DB
				}

				return unpackedSuccess;
			} else {

				// 下载
				boolean downloadSuccess;
				try {
					downloadSuccess = HttpDownloader.getInstance().download(
							downloadUrl, temp_file,
							new InitConfigDownloadListener(this));
				} catch (Exception e) {
					downloadSuccess = false;
					temp_file.delete();
					e.printStackTrace();
				}
				if (downloadSuccess) {
					// Renaming only after success keeps a partial download from ever appearing
					// under the final zip name.
					temp_file.renameTo(configPackage);
				}

				// Checked before unpacking, so resources that are already extracted are never
				// unpacked again. If the download fails but the resources exist, the databases are
				// still initialized from them and the result can be true.
				boolean hasExtractedResources = hasExtractedResources();
				if (downloadSuccess && configPackage.exists()
						&& !hasExtractedResources) {

					hasExtractedResources = FileUtil.unpackedFile(
							configPackage, configPackage.getParentFile(),
							new InitConfigRetryUnpackListener(this));
				}
				if (hasExtractedResources) {
					// 初始化DB
					return initAllDatabases();// 初始化DB
				}
				return hasExtractedResources;
			}

		} catch (Exception e) {
			// Any exception, including one from parsing or a database call, ends the task with
			// false.
			e.printStackTrace();
		}

		return false;

	}

	/**
	 * Notified in onPostExecute. The field may be left null, in which case the result is only
	 * logged.
	 */
	public InitConfigTask.InitConfigTaskListener listener;

	public void setListener(InitConfigTask.InitConfigTaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground starts, so the dialog is visible for every
		// progress update.
		progressDialog = ProgressDialog.show(context, "", "正为你初始化系统资源,请稍后...");
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Callers pass an operation code first and a percentage second, for example
		// (DOWNLOAD_PROGRESS, 25). Any other code falls back to the generic configuring message.
		int operate = values[0];
		int progress = values[1];
		if (operate == DOWNLOAD_PROGRESS) {// 下载进度
			progressDialog.setMessage("正为你下载系统资源,下载进度:" + progress + "%");
		} else if (operate == UPDATE_PROGRESS) {// 解压进度
			progressDialog.setMessage("正为你解压系统资源,解压进度:" + progress + "%");
		} else {
			progressDialog.setMessage("正为你配置系统资源,请稍后。。。");
		}
	}

	// publishProgress is protected; lets the listener classes of this package report progress
	void reportProgress(Integer... values) {
		publishProgress(values);
	}

	/**
	 * The dialog is dismissed before the callback, so the listener may safely start other UI work
	 * at once.
	 */
	protected void onPostExecute(Boolean result) {
		LogUtil.d(TAG, "Init config over isSuccess:" + result);
		progressDialog.dismiss();
		if (listener != null) {
			listener.onConfigReady(result, config);
		}
	}

    public interface InitConfigTaskListener {
        void onConfigReady(boolean isSuccess, StudentInfo2 info);
    }
}

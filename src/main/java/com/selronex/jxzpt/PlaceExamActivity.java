/*
 * Runs a site driving exam for one chosen student on one route. The route's operation points come
 * from the intent, and each location fix can mark a point as examed when the device is near it and
 * heading its way; that point's exam item then supplies the deduct list and a voice clip. The
 * start button toggles the exam: startExam resets score, time and flags and plays a start clip
 * whose completion turns matching on, while endExam saves a record of every deducted item, shows
 * them in a dialog and plays an end clip. All playback shares one MediaPlayer, and each new clip
 * stops and releases the previous one.
 */
package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.selronex.jxzpt.db.dao.ExamItemDao;
import com.selronex.jxzpt.db.dao.ExerciseInfoDao;
import com.selronex.jxzpt.db.dao.StudentInfoDao;
import com.selronex.jxzpt.db.entity.ExamRecord;
import com.selronex.jxzpt.db.entity.LineDetail;
import com.selronex.jxzpt.db.entity.StudentInfo;
import com.selronex.jxzpt.entity.DeductItem;
import com.selronex.jxzpt.entity.ExamItem;
import com.selronex.jxzpt.entity.LineInfo;
import com.selronex.jxzpt.entity.OperationPoint;
import com.selronex.jxzpt.location.LocationCallback;
import com.selronex.jxzpt.location.LocationFinder;
import com.selronex.jxzpt.util.Utils;
import com.selronex.jxzpt.view.DeductedListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * 场地考试引导
 */
public class PlaceExamActivity extends SherlockActivity implements View.OnClickListener,
		LocationCallback {

	private TextView timeText;// 时间
	private TextView scoreText;// 分数显示
	private Button startButton;// 开始考试
	private Button deductButton;// 扣分
	private ListView examedListView;// 已考项目
	private ListView deductListView;// 扣分项目列表
	private Spinner studentSpinner;// 学员列表

	/**
	 * Null or empty when no students are stored; the spinner then shows a single prompt entry.
	 */
	List<StudentInfo> students;
	/**
	 * Stays null until the spinner listener sets it; the start button refuses to start an exam
	 * while it is null, and saveExamRecord relies on it being set.
	 */
	StudentInfo selectedStudent;

	Handler timerHandler = new PlaceExamHandler(this);
	/**
	 * Elapsed seconds passed to refreshTimer; startExam sets it back to 0.
	 */
	int timerTick;// 消耗的时间
	/**
	 * A new Timer is made by each startExam with a 1 s delay and 1 s period, and it is cancelled
	 * by endExam and onDestroy.
	 */
	private Timer timer;

	/**
	 * examedFlags[i] belongs to examedPoints.get(i), so the flags are always rebuilt from the
	 * points' size, in onCreate and in startExam.
	 */
	List<OperationPoint> examedPoints;// 场地考试点
	boolean[] examedFlags;// 已考状态
	private OperationPointExamedAdapter examedAdapter;
	private List<ExamItem> examItems;// 场地考试项目
	/**
	 * Last matched point; onLocationReceived skips it so that staying near one point does not
	 * replay its clip or reset its deduct list; startExam clears it.
	 */
	private OperationPoint currentPoint;

	List<DeductItem> deductItems = new ArrayList<DeductItem>();// 扣分项目
	/**
	 * Indexed like deductItems; setDeductList resizes it, so a newly matched point's list starts
	 * unmarked while playQueue still keeps earlier deductions.
	 */
	int[] selectStates = new int[0];// 0 未选, 1 选中, 2 已扣分
	/**
	 * Cleared whenever the deduct list is replaced, so it always belongs to the current list.
	 */
	DeductItem selectedDeductItem;
	DeductItemAdapter deductAdapter;

	/**
	 * Drops by each deducted item's score, e.g. deducting 10 and then 20 leaves 70; saveExamRecord
	 * stores 100 - score as the deducted total.
	 */
	int score = 100;// 剩余分数
	private boolean examStarted;
	/**
	 * True only from the end of the start clip until endExam, so fixes during the start
	 * announcement match no point.
	 */
	private boolean matchingEnabled;// 是否匹配考试点
	private Date startTime;

	MediaPlayer mediaPlayer;
	/**
	 * It also stops an item from being deducted twice and is the list saved as the record's deduct
	 * details.
	 */
	List<DeductItem> playQueue = new ArrayList<DeductItem>();// 已扣分项目, 结束后依次播放
	/**
	 * endExam sets it to 0 before showing the dialog and playing the end clip.
	 */
	int currentIndex;

	/**
	 * Delivers fixes to onLocationReceived; onDestroy stops its updates.
	 */
	private LocationFinder gpsManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate for the window to use it.
		setTheme(R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.place_exam);

		timeText = (TextView) findViewById(R.id.tvUseTime);
		scoreText = (TextView) findViewById(R.id.tvScroe);
		startButton = (Button) findViewById(R.id.btnStartExam);
		startButton.setOnClickListener(this);
		deductButton = (Button) findViewById(R.id.btnDeductSocre);
		deductButton.setOnClickListener(this);
		examedListView = (ListView) findViewById(R.id.lvExamedItems);
		deductListView = (ListView) findViewById(R.id.lvDedcutItemList);
		deductListView.setOnItemClickListener(new PlaceExamItemClickListener(this));

		// The caller must pass a LineInfo under key_line_info; without it the next line throws.
		LineInfo lineInfo = getIntent().getParcelableExtra("key_line_info");
		((TextView) findViewById(R.id.txtLineName)).setText(lineInfo.getLineName());
		examedPoints = lineInfo.getOperationPoints();
		// A route without points still opens; matching then finds nothing.
		if (examedPoints == null) {
			examedPoints = new ArrayList<OperationPoint>();
		}
		examedFlags = new boolean[examedPoints.size()];
		examedAdapter = new OperationPointExamedAdapter(this);
		examedListView.setAdapter(examedAdapter);
		// Loaded once and searched by code in findExamItemByCode.
		examItems = ExamItemDao.queryAllExamItemInfos(this, false);
		// An empty list first, so the adapter and selectStates exist before any point is matched.
		setDeductList(new ArrayList<DeductItem>());

		// 学员列表, with a leading placeholder
		students = StudentInfoDao.queryAllStudentInfo(this);
		// Index 0 is always a prompt, so student i appears at spinner position i + 1.
		List<String> names = new ArrayList<String>();
		if (students != null && students.size() > 0) {
			names.add("选择学员");
			for (StudentInfo info : students) {
				names.add(info.getName());
			}
		} else {
			names.add("请添加学员");
		}
		ArrayAdapter<String> studentAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, names);
		studentAdapter.setDropDownViewResource(R.layout.spinner_item);
		studentSpinner = (Spinner) findViewById(R.id.spStudents);
		studentSpinner.setAdapter(studentAdapter);
		studentSpinner.setOnItemSelectedListener(new PlaceExamStudentSelectListener(this));

		// Registers this activity as the location callback and asks for a fresh fix; fixes are
		// ignored until matchingEnabled is set.
		gpsManager = LocationFinder.getInstance(this, this);
		gpsManager.refreshLocation();
	}

	@Override
	public void onClick(View view) {
		// A running exam is ended by this button; a new one needs a chosen student.
		if (view == startButton) {
			if (examStarted) {
				endExam();
			} else if (selectedStudent == null) {
				Toast.makeText(this, "请选择考试的学员", Toast.LENGTH_LONG).show();
			} else {
				startExam();
			}
		} else if (view == deductButton) {
			// A deduction needs a running exam, a selected item, and that item not yet in
			// playQueue, so each item costs points once per exam.
			if (examStarted && selectedDeductItem != null && !playQueue.contains(selectedDeductItem)) {
				// State 2 is stored at the item's position in the current list.
				selectStates[deductItems.indexOf(selectedDeductItem)] = 2;
				score = score - selectedDeductItem.getScore();
				scoreText.setText(String.valueOf(score));
				playQueue.add(selectedDeductItem);
				deductAdapter.notifyDataSetChanged();
			}
		}
	}

	private void startExam() {
		examStarted = true;
		studentSpinner.setEnabled(false);
		score = 100;
		timerTick = 0;
		// Clearing it lets the first point of the route match again in a new exam.
		currentPoint = null;
		playQueue.clear();
		// Fresh flags so the list shows no point as examed.
		examedFlags = new boolean[examedPoints.size()];
		examedAdapter.notifyDataSetChanged();
		setDeductList(new ArrayList<DeductItem>());
		refreshTimer(this, timerTick);
		scoreText.setText(String.valueOf(score));
		startButton.setText(getString(R.string.stop_exam));
		startTime = new Date();
		// A cancelled Timer cannot be scheduled again, so each exam gets a new one.
		timer = new Timer("place exam time");
		timer.schedule(new PlaceExamTimerTask(this), 1000, 1000);
		// Matching is turned on from this clip's completion listener, not here.
		playRawSound(this, R.raw.ksks, new PlaceExamPlayCompleteListener(this));
	}

	/**
	 * 开始语音播放结束, 开启考试点匹配
	 */
	void onPlayComplete() {
		// Copies examStarted so a start clip ending after endExam leaves matching off.
		matchingEnabled = examStarted;
	}

	private void endExam() {
		examStarted = false;
		matchingEnabled = false;
		studentSpinner.setEnabled(true);
		timer.cancel();
		startButton.setText(getString(R.string.start_exam));
		// Saved first, with the current time as the end time.
		saveExamRecord(new Date());
		currentIndex = 0;
		// The dialog only appears when at least one item was deducted.
		if (playQueue.size() > 0) {
			showDeductDialog();
		}
		playRawSound(this, R.raw.ksjs, new PlaceExamAudioCompletionListener(this));
	}

	private void saveExamRecord(Date endTime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		LineDetail exerciseInfo = new LineDetail();
		exerciseInfo.setScore(score);
		// E.g. a score of 70 stores 30 as the deducted value.
		exerciseInfo.setDeductValue(100 - score);
		exerciseInfo.setCost(0f);
		// Whole seconds between start and end, e.g. 125400 ms gives 125.
		exerciseInfo.setTimes((int) ((endTime.getTime() - startTime.getTime()) / 1000));
		exerciseInfo.setEndDT(format.format(endTime));
		exerciseInfo.setStartDT(format.format(startTime));
		exerciseInfo.setStuIDCard(selectedStudent.getIdCard());
		exerciseInfo.setRoad(false);
		// Stays null, not an empty list, when nothing was deducted.
		List<ExamRecord> records = null;
		if (playQueue.size() > 0) {
			records = new ArrayList<ExamRecord>();
			for (DeductItem item : playQueue) {
				ExamRecord record = new ExamRecord();
				record.setName(selectedStudent.getName());
				record.setDeductReason(item.getDescription());
				record.setExamCode(item.getItemCode());
				record.setScore(item.getScore());
				// The exam name comes from the exam item with the same code; an unknown code
				// stores a null name.
				ExamItem examItem = findExamItemByCode(item.getItemCode());
				record.setExamName(examItem == null ? null : examItem.getName());
				records.add(record);
			}
		}
		exerciseInfo.setDeductInfos(records);
		ExerciseInfoDao.insertExersiceInfo(this, exerciseInfo);
	}

	private void showDeductDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("已扣分项目");
		FrameLayout frame = new FrameLayout(this);
		frame.setBackgroundResource(R.color.background_holo_light);
		frame.addView(new DeductedListView(this, playQueue));
		builder.setView(frame);
		builder.setNegativeButton("关闭", new PlaceExamConfirmNoopListener(this));
		builder.show();
	}

	private ExamItem findExamItemByCode(String code) {
		if (examItems != null) {
			for (ExamItem item : examItems) {
				// The first item with an equal code wins; the item's code must not be null.
				if (item.getCode().equals(code)) {
					return item;
				}
			}
		}
		return null;
	}

	private void setDeductList(List<DeductItem> items) {
		// Null becomes an empty list, since ExamItem.getDeductItems can return null.
		deductItems = items == null ? new ArrayList<DeductItem>() : items;
		// Every row restarts at state 0 and the selection clears, so no index can point into the
		// previous list.
		selectStates = new int[deductItems.size()];
		selectedDeductItem = null;
		// A new adapter is set because the list object itself changes.
		deductAdapter = new DeductItemAdapter(this, this, deductItems);
		deductListView.setAdapter(deductAdapter);
	}

	@Override
	public void onLocationReceived(Location location) {
		// Fixes are ignored before the start clip ends and after endExam.
		if (location == null || !matchingEnabled) {
			return;
		}
		// Only the first point that qualifies for a fix is taken.
		for (int i = 0; i < examedPoints.size(); i++) {
			OperationPoint point = examedPoints.get(i);
			// 在考试点12米范围内, 方向在左右60度内
			if (point != currentPoint && Math.abs(point.getDirection() - location.getBearing()) <= 60f
					&& Utils.getDistance(point.getLatitude(), point.getLongitude(), location.getLatitude(),
							location.getLongitude()) <= 12.0d) {
				// Only one point is remembered, so leaving for another point and coming back can
				// match this one again.
				currentPoint = point;
				examedFlags[i] = true;
				examedAdapter.notifyDataSetChanged();
				// A point with an unknown item code is still flagged, but the deduct list and clip
				// stay as they were.
				ExamItem examItem = findExamItemByCode(point.getItemCode());
				if (examItem != null) {
					setDeductList(examItem.getDeductItems());
					// The item's clip comes from the ItemSound folder and has no completion
					// action.
					playFile("ItemSound", examItem.getSound(), null);
				}
				return;
			}
		}
	}

	@Override
	public void onLocationUnavailable() {
	}

	/**
	 * 播放扣分语音
	 */
	void playAudio(String fileName, MediaPlayer.OnCompletionListener listener) {
		playFile("DeductSound", fileName, listener);
	}

	private void playFile(String folder, String fileName, MediaPlayer.OnCompletionListener listener) {
		// Only one clip plays at a time, so the old player is released first.
		stopPlayer();
		// The path is storage dir, then the current database's name, then the folder, then the
		// file name.
		File file = new File(App.instance.getStorageDir(), App.instance.database.getName() + File.separator
				+ folder + File.separator + fileName);
		// A missing file counts as played, so a queue moves on.
		if (!file.isFile()) {
			if (listener != null) {
				listener.onCompletion(null);
			}
			return;
		}
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(file.getAbsolutePath());
			mediaPlayer.setOnCompletionListener(listener);
			// prepare is synchronous, so start runs on a ready player.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception ex) {
			ex.printStackTrace();
			if (listener != null) {
				listener.onCompletion(mediaPlayer);
			}
		}
	}

	private void stopPlayer() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * 播放raw资源语音
	 */
	static void playRawSound(PlaceExamActivity activity, int rawId, MediaPlayer.OnCompletionListener listener) {
		activity.stopPlayer();
		// create returns null when the resource cannot be played; then nothing plays and the
		// listener is not called.
		activity.mediaPlayer = MediaPlayer.create(activity, rawId);
		if (activity.mediaPlayer != null) {
			activity.mediaPlayer.setOnCompletionListener(listener);
			activity.mediaPlayer.start();
		}
	}

	/**
	 * 显示用时, e.g. 125 s as "02:05"
	 */
	static void refreshTimer(PlaceExamActivity activity, int seconds) {
		// Minutes are not capped at 59, so 3725 s shows as "62:05".
		activity.timeText.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
	}

	@Override
	public void onBackPressed() {
		// A running exam asks before leaving; the confirm button is handled by
		// PlaceExamExitListener.
		if (examStarted) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("是否退出考试？");
			builder.setNegativeButton("取消", new PlaceExamCancelNoopListener(this));
			builder.setPositiveButton("确定", new PlaceExamExitListener(this));
			builder.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// timer stays null if no exam was ever started.
		if (timer != null) {
			timer.cancel();
		}
		if (gpsManager != null) {
			gpsManager.stopUpdates();
		}
		// Releases any clip so the player does not outlive the activity.
		stopPlayer();
		super.onDestroy();
	}
}

/*
 * Runs one road driving test over a chosen line, driven by buttons, GPS fixes and a shared
 * MediaPlayer. initData reads the line's operation points, inserts a start point for item 41600
 * and pairs each point with an exam item by name, so that operationPoints, matchedExamItems and
 * checkedItems share one index. startExam resets score and time, starts a one-second Timer and
 * plays a start sound; playNextStep, playFallbackStep and continueAfterLightHint then play a
 * flagged point, a light hint or the start item, or turn on mileage matching. Once matching is on,
 * each GPS fix may play the item of a nearby exam point, and endExam saves a LineDetail with one
 * ExamRecord per deduction before playing a result sound.
 */
package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.selronex.jxzpt.location.LocationCallback;
import com.selronex.jxzpt.location.LocationFinder;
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
import com.selronex.jxzpt.util.LogUtil;
import com.selronex.jxzpt.util.Utils;
import com.selronex.jxzpt.view.DeductedListView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 道路考试引导
 */
public class RoadExamActivity extends SherlockActivity implements
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener,
		LocationCallback {

	private static final String logTag = RoadExamActivity.class
			.getSimpleName();

    private TextView timeText;// 时间
    private TextView mileageText;// 里程
    private TextView scoreText;// 分数显示
    private TextView lineNameText;// 线路名称
    private Button startButton;// 开始考试
    private CheckBox lightCheckBox;// 灯光提示
    private CheckBox teachCheckBox;// 教学模式
    private TextView gpsStateText;// GPS状态
    private TextView speedText;// 车速
    private ListView examedListView;// 已考项目
    private Spinner studentSpinner;// 学员列表
    private ListView deductListView;// 扣分项目列表
    private Button manualButton;// 手动提示
    private Button sumReasonButton;// 综合评判原因
    private Button deductButton;// 扣分
    private Button viewDeductButton;// 已扣分

	private LocationFinder gpsManager;
    private Location lastLocation;
    /**
     * Metres, summed from Location.distanceTo between successive fixes, and only while examStarted
     * is true.
     */
    private float totalDistance;// 当前驾驶距离
    /**
     * Metres walked since the last reset; onLocationReceived sets it back to 0 once it reaches
     * 3000.
     */
    private float distanceSinceMark;// 标点后行走的距离

	private TimerTask timerTask;
	private Timer timer;

	/**
	 * Shown as mm:ss by setElapsedTime; startExam sets it back to 0.
	 */
	int elapsedSeconds;// 消耗的时间
	/**
	 * Set to 100 by initData and startExam and lowered by each deduction; saveExamRecord stores it
	 * and 100 minus it.
	 */
	int score;// 剩余分数
    /**
     * Set to 0 by showResult just before the end sound plays.
     */
    int playIndex;// 当前播放的项目

	/**
	 * Built in initData for item 41600 with start and end conditions 0; playLightHint makes it the
	 * current point.
	 */
	private OperationPoint startPoint;// 起点
	/**
	 * The point whose item was last played; matchLocation compares against it to avoid replaying
	 * the same point, and onActivityResult blocks manual prompts while it is exclusive.
	 */
	private OperationPoint currentPoint;// 当前里程比较点
	private Date startTime;// 考试开始时间
	private Date endTime;// 考试结束时间

    /**
     * Set by enableMatching and cleared by endExam; while true every GPS fix goes through
     * matchLocation.
     */
    private boolean matchingEnabled;// 是否匹配里程
	private boolean examStarted;// 是否已经开始考试

    /**
     * All exam items from ExamItemDao; also handed whole to the manual screen.
     */
    private List allExamItems = null;// 全部考试项目
    List<StudentInfo> students;
	/**
	 * After initData it holds only points that found an exam item, in the same order as
	 * matchedExamItems.
	 */
	List<OperationPoint> operationPoints;// 考试项目列表
	private List matchedExamItems = new ArrayList();// 匹配的考试项目列表

    /**
     * The list on screen now; setDeductList replaces it and itemStates together.
     */
    List<DeductItem> deductItems = null;// 扣分项目
    /**
     * Items taken off in the current exam; the deduct button never adds the same item twice, and
     * startExam clears it.
     */
    List<DeductItem> deductedItems = new ArrayList<DeductItem>();// 已经扣分的项目
    /**
     * Deduct items of every exam item coded 11111, gathered once by collectComprehensiveItems.
     */
    private List comprehensiveItems = new ArrayList();// 综合评判项目
	/**
	 * Set to null by setDeductList and startExam; the deduct button does nothing while it is null.
	 */
	DeductItem selectedDeductItem;

    /**
     * One entry per element of deductItems, by the same index; the deduct button writes 2 for an
     * item taken off.
     */
    int[] itemStates;// 扣分项目状态数组
	/**
	 * One flag per matched exam item, by the index shared with operationPoints; markItemChecked
	 * sets it and startExam clears all.
	 */
	boolean[] checkedItems;// 已考项目选中状态数组

    private OperationPointAdapter2 examItemAdapter;// 已考项目适配器
    DeductItemAdapter2 deductAdapter; // 扣分项目适配器
    private ArrayAdapter studentAdapter;
	StudentInfo selectedStudent;
	private LineInfo lineInfo;

	MediaPlayer player;

	// 定时器
	Handler handler = new TickHandler(this);
	private AdapterView.OnItemClickListener deductItemClickListener = new DeductItemClickListener(
			this);
	private AdapterView.OnItemSelectedListener studentSelectedListener = new StudentSelectListener(
			this);

	/**
	 * While an exam runs, back opens a confirm dialog instead of leaving; otherwise the default
	 * back handling runs.
	 */
	@Override
	public void onBackPressed() {
		if (examStarted) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("是否退出考试？");
			builder.setNegativeButton("取消", new RoadExamNoOpListener(this));
			builder.setPositiveButton("确定", new StopPlayerExitListener(this));
			builder.show();
		} else {
			super.onBackPressed();
		}
	}

	/*
	 * 为考试点找出对应的考试项目信息
	 */
    private ExamItem findExamItemOf(OperationPoint item) {
        // operationPoints and matchedExamItems line up index for index, as initData leaves them.
        int position = operationPoints.indexOf(item);
		// A point absent from operationPoints gives index -1, and get then throws
		// IndexOutOfBoundsException.
		return (ExamItem) matchedExamItems.get(position);
	}

	/**
	 * 考试项目根据考试项目名称查询考试项目
	 * 
	 * @param name
	 *            项目名称
	 * @return 考试项目对象
	 */
	private ExamItem findExamItemByName(List list, String name) {
		// The first item whose name equals name ignoring case wins; null means no match, and
		// initData then drops the point.
		for (Iterator it = list.iterator(); it.hasNext();) {
			ExamItem item = (ExamItem) it.next();
			if (name.equalsIgnoreCase(item.getName())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 根据编码查询特殊项目
	 * 
	 * @param code
	 *            项目编码
	 * @return 考试点对象
	 */
	private OperationPoint findPointByCode(String code) {
		// Exact, case-sensitive match on item code; the first point in list order wins, and null
		// means none.
		for (Iterator it = operationPoints.iterator(); it.hasNext();) {
			OperationPoint point = (OperationPoint) it.next();
			if (code.equals(point.getItemCode())) {
				return point;
			}
		}
		return null;
	}

	@Override
	public void onClick(View view) {
		// The start button toggles the exam: stop when running, start when a student is chosen.
		if (view == startButton) {
			if (examStarted) {
				// 停止
				endExam();
			} else {
				if (selectedStudent == null) {
					Toast.makeText(this, "请选择考试的学员", Toast.LENGTH_LONG).show();
					// Returning here skips the toggle below, so examStarted stays false.
					return;
				}
				// 开始
				startExam();
			}
			// Flipped after startExam or endExam, so both run while the old value still holds.
			examStarted = !examStarted;
		} else if (view == manualButton) {
			// 手动播报
			Intent intent = new Intent(this, RoadExamManualActivity.class);
			// Request code 2 is the one onActivityResult answers.
			intent.putParcelableArrayListExtra("KEY_EXAM_ITEMS_DATA",
					(ArrayList) allExamItems);
			startActivityForResult(intent, 2);
		} else if (view == deductButton) {
			// 扣分
			if (examStarted && selectedDeductItem != null
					&& !deductedItems.contains(selectedDeductItem)) {
				int itemIndex = deductItems.indexOf(selectedDeductItem);
				itemStates[itemIndex] = 2;
				score = score - selectedDeductItem.getScore();
				setScore(score);
				// 添加到扣分列表
				deductedItems.add(selectedDeductItem);
				deductAdapter.notifyDataSetChanged();
			}
		} else if (view == viewDeductButton) {
			// 已扣分
			if (deductedItems.size() > 0) {
				showDeductDialog();
			} else {
				Toast.makeText(this, "没有扣除任何选项", Toast.LENGTH_LONG).show();
			}
		} else if (view == sumReasonButton) {
			// 综评原因
			if (comprehensiveItems.size() > 0) {
				setDeductList(comprehensiveItems);
			} else {
				Toast.makeText(this, "没有综合评判项目", Toast.LENGTH_SHORT).show();
			}
		}
	}

    @SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the manual screen closes without a pick, and then nothing happens.
		if (requestCode == 2 && data != null) {
            // While the current point is exclusive a manual pick is dropped with a short message.
            if (currentPoint != null && currentPoint.isMonopolizeOperation()) {
                Toast.makeText(this, "当前属于独占模式无法手动播报", Toast.LENGTH_SHORT).show();
            } else {
                ExamItem examItem = data.getParcelableExtra("data");
                if (examItem != null) {
                    setDeductList(examItem.getDeductItems());
                    // 开启播放语音
                    String soundPath = lightCheckBox.isChecked() ? examItem.getTeachingSound2()
                            : examItem.getTeachingSound1();
                    playItemSound(teachCheckBox.isChecked() ? soundPath
                            : examItem.getSound(), null);
                }
            }
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and requestWindowFeature must come before super.onCreate and setContentView
		// respectively for the window to take them.
		setTheme(R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.road_exam);
		try {
			getSupportActionBar().hide();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// findViews must run first, since initData writes to the spinner, lists and text views.
		findViews();
		initData();

		// 初始化GPS
		gpsManager = LocationFinder.getInstance(this, this);
		gpsManager.refreshLocation();
	}

	@Override
	protected void onDestroy() {
		// Stops the elapsed-time ticks and GPS updates so neither reaches a destroyed activity.
		if (timer != null) {
			timer.cancel();
		}
		if (gpsManager != null) {
			gpsManager.stopUpdates();
		}
		// The player is stopped if it is still playing, and released in any case.
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	@Override
	public void onLocationReceived(Location location) {
		System.out.println("location:" + location);
		// A null fix only marks GPS invalid; distance, speed and lastLocation stay as they were.
		if (location == null) {
			gpsStateText.setText("无效");
		} else {
			gpsStateText.setText("有效");
			// m/s
			double speed = location.getSpeed();
			// km/h
			int speedKph = (int) (speed * 3.6);
			speedText.setText(speedKph + " km/h");
			// 计算距离
			if (lastLocation != null && examStarted) {
				float distance = lastLocation.distanceTo(location);
				totalDistance += distance;
				double km = totalDistance / 1000f;
				// 添加显示
				String dist = "0";
				if (km > 0) {
					// Example: 1234 m gives 1.234 km, shown as 1.23km; at zero distance the text
					// stays 0km.
					DecimalFormat formatter = new DecimalFormat("##0.00");
					dist = formatter.format(km);
				}
				mileageText.setText(dist + "km");
				distanceSinceMark += distance;
				if (distanceSinceMark >= 3000f) {
					distanceSinceMark = 0f;
				}
			}
			// Stored after the distance step so the next fix measures from this one.
			lastLocation = location;
			// 如果允许匹配里程
			if(matchingEnabled){
    		    matchLocation(location);
			}
		}
	}

	@Override
	public void onLocationUnavailable() {
		gpsStateText.setText("无效");
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtil.e("player play error:" + what + "arg2:" + extra);
		// Returning false makes MediaPlayer call its completion listener after the error.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Reached after prepareAsync in playFile; playback starts only here.
		mp.start();
	}

	/**
	 * 播放备用方案 <li>1.判断是否开启灯光提示</li> <li>2.否则播放起步项目</li> <li>3.无起步项目时开启里程匹配</li>
	 */
	protected void playFallbackStep() {
		// Same order as the end of playNextStep: light hint first, then the start item, and
		// matching only when no point has code 41600.
		if (lightCheckBox.isChecked()) {
			playLightHint();
		} else {
			currentPoint = findPointByCode("41600");
			if (currentPoint != null) {
				playCurrentItem();
			} else {
				enableMatching();
			}
		}
	}

	private void findViews() {
		timeText = (TextView) findViewById(R.id.tvUseTime);
		mileageText = (TextView) findViewById(R.id.tvMileage);
		scoreText = (TextView) findViewById(R.id.tvScroe);
		lineNameText = (TextView) findViewById(R.id.txtLineName);
		startButton = (Button) findViewById(R.id.btnStartExam);
		startButton.setOnClickListener(this);
		lightCheckBox = (CheckBox) findViewById(R.id.chkLight);
		teachCheckBox = (CheckBox) findViewById(R.id.chkTeach);
		gpsStateText = (TextView) findViewById(R.id.txtGpsState);
		speedText = (TextView) findViewById(R.id.txtSpeed);
		examedListView = (ListView) findViewById(R.id.lvExamedItems);
        examedListView.setFocusable(false);
		deductListView = (ListView) findViewById(R.id.lvDedcutItemList);
		// The click listener sets selectedDeductItem from the deduct list.
		deductListView.setOnItemClickListener(deductItemClickListener);
		manualButton = (Button) findViewById(R.id.btnManual);
		manualButton.setOnClickListener(this);
		sumReasonButton = (Button) findViewById(R.id.btnSumDeductReason);
		sumReasonButton.setOnClickListener(this);
		deductButton = (Button) findViewById(R.id.btnDeductSocre);
		deductButton.setOnClickListener(this);
		viewDeductButton = (Button) findViewById(R.id.btnViewDeductSocre);
		viewDeductButton.setOnClickListener(this);
		studentSpinner = (Spinner) findViewById(R.id.spStudents);
		studentSpinner.setOnItemSelectedListener(studentSelectedListener);
	}

	/**
	 * 标记已考项目为完成考试
	 * 
	 * @param index
	 */
	private void markItemChecked(int index) {
        // index comes from operationPoints.indexOf and is used on checkedItems and
        // matchedExamItems alike.
        checkedItems[index] = true;
        examItemAdapter.notifyDataSetChanged();
		// 恢复项目扣分状态
		setDeductList(((ExamItem) matchedExamItems.get(index)).getDeductItems());
	}

	/**
	 * 根据传入的路径播放音频信息
	 * 
	 * @param mediaPath
	 *            媒体文件路径
	 * @param completionListener
	 *            播放完成回调
	 */
    private void playFile(String mediaPath, MediaPlayer.OnCompletionListener completionListener) {
		// Only one player exists at a time; any earlier sound is stopped and released first.
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}

        player = new MediaPlayer();
		try {
            // 设置媒体文件的路径
            System.out.println("mediaPath:" + mediaPath);
            File file = new File(mediaPath);
            boolean mp3FileExists = file.exists();
            System.out.println("mp3FileExists:" + mp3FileExists);
            // When the file is missing the listener is called at once with the unprepared player,
            // so a chain of steps moves on without sound.
            if (mp3FileExists && file.isFile()) {
                player.setDataSource(mediaPath);
                // 添加播放异常回调
                player.setOnErrorListener(new PlayerErrorListener(this, completionListener));
                // 准备完成后开始播放
                player.setOnPreparedListener(this);
                // 准备播放
                player.prepareAsync();
                // 添加媒体播放完成回调
                player.setOnCompletionListener(completionListener);
            } else {
                if (null != completionListener) {
                    completionListener.onCompletion(player);
                }
            }
		} catch (Exception ex) {
			// A failure here is only printed; the completion listener is not called, so a chain of
			// steps stops.
			ex.printStackTrace();
		}
	}

	/**
	 * 播放考试项目的语音
	 * 
	 * @param path
	 *            媒体文件路径
	 * @param completionListener
	 *            回调
	 */
	private void playItemSound(String path,
			MediaPlayer.OnCompletionListener completionListener) {
		try {
            // Example: path a.mp3 plays from the storage dir, then the database name, then
            // ItemSound, then a.mp3.
            playFile(App.instance.getStorageDir().getAbsolutePath()
                    + File.separator + App.instance.database.getName()
                    + File.separator + "ItemSound" + File.separator + path,
                    completionListener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 播放项目原始语音
	 * 
	 * @param rawid
	 *            raw资源id
	 * @param completionListener
	 *            回调
	 */
	void playRawSound(int rawid,
			MediaPlayer.OnCompletionListener completionListener) {
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}

		// MediaPlayer.create prepares synchronously and returns null on failure; start then throws
		// and the catch prints it without calling the listener.
		player = MediaPlayer.create(this, rawid);
		try {
			player.start();
			// 播放完成回调
			player.setOnCompletionListener(completionListener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 设置扣分项目按钮列表
	 * 
	 * @param items
	 *            扣分项目列表
	 */
    private void setDeductList(List items) {
        // Every new list resets all itemStates to 0 and builds a new adapter. An item without
        // deduct items (a null list) shows an empty one.
        deductItems = items == null ? new ArrayList<DeductItem>() : items;
        selectedDeductItem = null;
        itemStates = new int[deductItems.size()];
        // 设置扣分项目列表
        deductAdapter = new DeductItemAdapter2(this, this, deductItems);
        deductListView.setAdapter(deductAdapter);
    }

	private void setControlsEnabled(boolean examStarted) {
        // The parameter hides the field: student and sound options are locked during the exam,
        // while the deduct, manual and review buttons work only during it.
        studentSpinner.setEnabled(!examStarted);
        lightCheckBox.setEnabled(!examStarted);
        teachCheckBox.setEnabled(!examStarted);

        deductButton.setEnabled(examStarted);
        manualButton.setEnabled(examStarted);
        viewDeductButton.setEnabled(examStarted);
        sumReasonButton.setEnabled(examStarted);
	}

	/**
	 * 灯光提示播放结束后继续：播放起步项目，没有则开启里程匹配
	 */
	void continueAfterLightHint(String[] paths,
			MediaPlayer.OnCompletionListener completionListener) {
		// Same choice as playFallbackStep without the light check: start item if present,
		// otherwise matching.
		currentPoint = findPointByCode("41600");
		if (currentPoint != null) {
			playCurrentItem();
		} else {
			enableMatching();
		}
	}

    private int randomIndex(int length) {
        // A length of 0 makes nextInt throw IllegalArgumentException, which playLightHint catches.
        return new Random().nextInt(length);
    }

    /**
     * 初始化业务数据
     */
    @SuppressWarnings("unchecked")
    private void initData() {
        score = 100;
        elapsedSeconds = 0;

        setControlsEnabled(false);

        try {
            // A missing extra or a missing 41600 item throws inside this try, and the catch
            // finishes the activity.
            lineInfo = getIntent().getParcelableExtra(
                    "key_line_info");
            // 获取所有细化项目
            allExamItems = ExamItemDao
                    .queryAllExamItemInfos(this, true);
            operationPoints = lineInfo.getOperationPoints();
            OperationPoint startPoint = new OperationPoint();
            startPoint.setStartCondition(0);
            startPoint.setEndCondition(0);
            ExamItem startItem = findExamItemByCode("41600");
            startPoint.setItemCode(startItem.getCode());
            startPoint.setExamName(startItem.getName());
            // 是否有标点
            OperationPoint flaggedPoint = findFlaggedPoint();
            // When any point is flagged for first manual operation, the start point goes at index
            // 1, otherwise at index 0.
            int startIndex = flaggedPoint == null ? 0 : 1;
            this.startPoint = startPoint;
            // 添加起动行驶点
            operationPoints.add(startIndex, startPoint);
            LogUtil.i(logTag, "operationPoints size:"
                    + operationPoints.size());
            // 获取对应的考试项目
            for (Iterator it = operationPoints.iterator(); it.hasNext();) {
                OperationPoint operationPoint = (OperationPoint) it.next();
                LogUtil.i(logTag, "operationPoint examName:"
                        + operationPoint.getExamName());
                ExamItem item = findExamItemByName(allExamItems,
                        operationPoint.getExamName());
                LogUtil.i(logTag, "item:" + (item == null ? null : item
                        .getName()));
                // Points without a matching exam item are left out of the exam, so that
                // matchedExamItems lines up with operationPoints.
                if (item != null) {
                    matchedExamItems.add(item);
                } else {
                    it.remove();
                }
            }

            // 初始化考试项目选中状态数组
            checkedItems = new boolean[matchedExamItems.size()];

            // 设置已考项目列表
            examItemAdapter = new OperationPointAdapter2(this);
            examedListView.setAdapter(examItemAdapter);
            collectComprehensiveItems();
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }

        // 获取学员信息
        students = StudentInfoDao.queryAllStudentInfo(this);
        List list = new ArrayList();
        // Position 0 of the spinner is a prompt and names follow in students order; with no
        // students the only entry asks to add one.
        if (students != null && students.size() > 0) {
            list.add("选择学员");
            for (Iterator it = students.iterator(); it.hasNext();) {
                StudentInfo info = (StudentInfo) it.next();
                list.add(info.getName());
            }
        } else {
            list.add("请添加学员");
        }

        // 设置列表适配器
        studentAdapter = new ArrayAdapter(this, R.layout.spinner_item,
                list);
        studentAdapter.setDropDownViewResource(R.layout.spinner_item);
        studentSpinner.setAdapter(studentAdapter);

        // 设置名称
        lineNameText.setText(lineInfo.getLineName());
    }

    @SuppressWarnings("unchecked")
    private void collectComprehensiveItems() {
        for (Iterator itr = allExamItems.iterator(); itr.hasNext();) {
            ExamItem item = (ExamItem) itr.next();
            // Every item coded 11111 adds its deductions, in allExamItems order.
            if ("11111".equals(item.getCode())) {
                comprehensiveItems.addAll(item.getDeductItems());
            }
        }
    }

    private ExamItem findExamItemByCode(String code) {
        // Exact code match; the first item wins and null means none.
        for (Iterator it = allExamItems.iterator(); it.hasNext();) {
            ExamItem item = (ExamItem) it.next();
            if (code.equals(item.getCode())) {
                return item;
            }
        }
        return null;
    }

    private void setScore(int score) {
        this.scoreText.setText(String.valueOf(score));
    }

    private boolean isExamPoint(OperationPoint point) {
        // Points coded 41600, 40100 and 40200 never match by location, so the inserted start point
        // is only reached through the step methods.
        return !"41600".equals(point.getItemCode())
                && !"40100".equals(point.getItemCode())
                && !"40200".equals(point.getItemCode());
    }

    /**
     * 开始计时
     */
    private void startTimer() {
        timerTask = new TickTimerTask(this);
        timer = new Timer("cal used time");
        // The first tick comes one second after start, then one per second, on the Timer's own
        // thread.
        timer.schedule(timerTask, 1000, 1000);
    }

    private void playCurrentItem() {
        // Example: with teaching and light both on, TeachingSound2 plays; with teaching off, Sound
        // plays whatever the light box says.
        ExamItem currentExamItem = findExamItemOf(currentPoint);
        int index = operationPoints.indexOf(currentPoint);
        markItemChecked(index);
        String lightPath = currentExamItem.getTeachingSound2();
        String teachPath = currentExamItem.getTeachingSound1();
        String finalPath = lightCheckBox.isChecked() ? lightPath : teachPath;
        String noLightPath = currentExamItem.getSound();
        finalPath = teachCheckBox.isChecked() ? finalPath : noLightPath;
        playItemSound(finalPath, new ReplayCompletionListener(this));
    }

    private void playLightHint() {
        // The start point becomes current so matchLocation will not treat it as new.
        currentPoint = startPoint;
        ExamItem examItem = findExamItemOf(currentPoint);
        markItemChecked(operationPoints.indexOf(currentPoint));
        // Sound may hold several comma-separated files; the whole split list goes to
        // PlayQueueCompletionListener in either mode.
        String[] soundPaths = examItem.getSound().split(",");
        String finalPath = lightCheckBox.isChecked() ? examItem.getTeachingSound2()
                : examItem.getTeachingSound1();
        String[] lightPaths = finalPath.split(",");
        int index = 0;
        // Example: teaching sound t1,t2 picks t1 or t2 at random; if the pick throws, finalPath
        // stays the whole unsplit string.
        if (teachCheckBox.isChecked()) {
            try {
                index = randomIndex(lightPaths.length);
                finalPath = lightPaths[index];
            } catch (Exception ex) {
            }
        } else {
            try {
                index = randomIndex(soundPaths.length);
                finalPath = soundPaths[index];
            } catch (Exception ex) {
                finalPath = examItem.getSound();
            }
        }
        LogUtil.i(logTag, "play light index:" + index);
        playItemSound(finalPath, new PlayQueueCompletionListener(this,
                soundPaths));
    }

    private OperationPoint findPointAt(Location location) {
        try {
            if (operationPoints != null) {
                for (Iterator it = operationPoints.iterator(); it.hasNext();) {
                    OperationPoint point = (OperationPoint) it.next();
                    double degree = Math.abs(point.getDirection()
                            - location.getBearing());
                    // 359 and 1 degrees lie 2 degrees apart, across north.
                    degree = Math.min(degree, 360 - degree);
                    // 如果处于关联点范围内,方向在左右60度角范围内且属于考试项目范围
                    if (degree <= 60f
                            && Utils.getDistance(point.getLatitude(),
                                    point.getLongitude(), location.getLatitude(),
                                    location.getLongitude()) <= 12.0d
                            && isExamPoint(point)) {
                        return point;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 结束考试流程 <li>1.停止计时</li> <li>2.保存考试信息到数据库</li> <li>3.显示结果</li>
     * <li>4.播放语音</li>
     */
    private void endExam() {
        // Clearing currentPoint and matchingEnabled stops GPS fixes from playing items after the
        // exam ends.
        currentPoint = null;
        matchingEnabled = false;
        setControlsEnabled(false);
        endTime = new Date();
        // The timer exists here because endExam runs only after startExam.
        timer.cancel();
        startButton.setText(getString(R.string.start_exam));
        // 保存数据
        saveExamRecord();
        showResult();
    }

	/**
	 * 结束考试后需要执行的流程
	 */
	private void showResult(){
        playIndex = 0;
        // Any deduction plays one end sound, followed by its listener, and shows the list; a clean
        // run plays another sound with nothing after it.
        if (deductedItems.size() > 0) {
            playRawSound(R.raw.ksjs, new PlaybackCompletionListener(this));
            // 显示已扣分对话框
            showDeductDialog();
		}else{
            playRawSound(R.raw.kshg, null);
		}
	}

	/**
	 * 播放扣分目录下的音频
	 * 
	 * @param filename
	 *            音频文件名
	 * @param completionListener
	 */
	final void playDeductSound(String filename,
			MediaPlayer.OnCompletionListener completionListener) {
        // Same folder root as playItemSound, but under DeductSound.
        playFile(App.instance.getStorageDir().getAbsolutePath()
                + File.separator + App.instance.database.getName()
                + File.separator + "DeductSound" + File.separator + filename,
                completionListener);
	}

	final void playNextStep() {
		// 1.查询是否有标点数据
        currentPoint = findFlaggedPoint();
        if (currentPoint != null) {
            // 获取对应的考试项目
            int index = operationPoints.indexOf(currentPoint);
            // index is shared by operationPoints and matchedExamItems, so it picks this point's
            // item.
            ExamItem examItem = (ExamItem) matchedExamItems.get(index);
			markItemChecked(index);
            String finalPath = examItem.getSound();
            String lightPath = lightCheckBox.isChecked() ? examItem.getTeachingSound2()
                    : examItem.getTeachingSound1();
			// 播放标点音频文件
            finalPath = teachCheckBox.isChecked() ? lightPath
                    : finalPath;
            playItemSound(finalPath, new PromptCompletionListener(this));
        } else {
			// 无标点开启灯光提示或补漏
            if (lightCheckBox.isChecked()) {
				// 开启灯光提示
                playLightHint();
            } else {
				// 开启补漏
                currentPoint = findPointByCode("41600");
                if (currentPoint != null) {
					// 开始补漏
					playCurrentItem();
				} else {
					// 开启里程匹配
					enableMatching();
				}
			}
		}
	}

	/**
	 * 获取标记点
	 * 
	 * @return 标记点对象
	 */
	private OperationPoint findFlaggedPoint() {
        // The first point with isFirstManualOperation in list order wins; null when none is
        // flagged.
        for (Iterator it = operationPoints.iterator(); it.hasNext();) {
            OperationPoint point = (OperationPoint) it.next();
            if (point.isFirstManualOperation()) {
                return point;
            }
        }
        return null;
    }

    /**
     * 匹配考试项目
     * 
     * @param location
     */
    private void matchLocation(Location location) {
        OperationPoint point = findPointAt(location);
        LogUtil.i(logTag, "machPosition:" + point
                + ",mCurrentExamingPoint:" + currentPoint);
        // 如果里程匹配成功并且与当前考试匹配的已考试项目不符则更新当前项
        if (point != null && currentPoint != point) {
            int index = operationPoints.indexOf(point);
            markItemChecked(index);
            ExamItem examItem = findExamItemOf(point);
            // 播放语音
            String lightPath = lightCheckBox.isChecked() ? examItem.getTeachingSound2()
                    : examItem.getTeachingSound1();
            String teachPath = teachCheckBox.isChecked() ? lightPath
                    : examItem.getSound();
            // No completion listener, so nothing follows the prompt.
            playItemSound(teachPath, null);
            // 更新当前已考项目
            currentPoint = point;
        }
    }

	/**
	 * 启用里程匹配
	 */
	final void enableMatching() {
		matchingEnabled = true;
	}

	/**
	 * 生成考试档案
	 */
	private void saveExamRecord() {
		try {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			String startTimeStr = format.format(startTime);
			String endTimeStr = format.format(endTime);
			// Whole seconds, truncated: 125500 ms gives 125.
			long elapsedTime = (endTime.getTime() - startTime.getTime()) / 1000;

			LineDetail exerciseInfo = new LineDetail();
			exerciseInfo.setScore(score);
			// Example: score 80 stores a deduct value of 20.
			exerciseInfo.setDeductValue(100 - score);
			exerciseInfo.setCost(0f);
			exerciseInfo.setTimes((int) elapsedTime);
			exerciseInfo.setEndDT(endTimeStr);
			exerciseInfo.setStartDT(startTimeStr);
			exerciseInfo.setStuIDCard(selectedStudent.getIdCard());
			exerciseInfo.setRoad(true);
			// Stays null when nothing was taken off.
			List records = null;
			if (deductedItems != null && deductedItems.size() > 0) {
				records = new ArrayList();
				for (Iterator it = deductedItems.iterator(); it.hasNext();) {
					DeductItem item = (DeductItem) it.next();
					ExamRecord record = new ExamRecord();
					record.setName(selectedStudent.getName());
					record.setDeductReason(item.getDescription());
					record.setExamCode(item.getItemCode());
					record.setScore(item.getScore());
					ExamItem examItem = findExamItemByCode(item
							.getItemCode());
					// A deduction whose code matches no exam item is saved with a null exam name.
					record.setExamName(examItem == null ? null : examItem.getName());
					records.add(record);
				}
			}
			exerciseInfo.setDeductInfos(records);
			// 插入数据库
            ExerciseInfoDao.insertExersiceInfo(this, exerciseInfo);
		} catch (Exception ex) {
			// A failure is only printed, and no record is saved.
			ex.printStackTrace();
		}
	}

	private void showDeductDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("已扣分项目");
		// The dialog lists deductedItems.
		DeductedListView listView = new DeductedListView(this, deductedItems);
		FrameLayout frame = new FrameLayout(this);
		frame.setBackgroundResource(R.color.background_holo_light);
		frame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		frame.addView(listView);
		builder.setView(frame);
		builder.setNegativeButton("关闭", new ConfirmNoOpListener(this));
		builder.show();
	}

	private void startExam() {
		// Resets score, time and distance and clears deductions and checked items before the start
		// sound, so each exam starts from 100 at 00:00.
		setControlsEnabled(true);
		currentPoint = null;
		elapsedSeconds = 0;
		score = 100;
		totalDistance = 0;
		setElapsedTime(elapsedSeconds);
		setScore(score);
		startButton.setText(getString(R.string.stop_exam));
		startTime = new Date();
		// 开始计时
		startTimer();
		// 清除已扣分项目
		deductedItems.clear();
		selectedDeductItem = null;
		for (int i = 0; i < checkedItems.length; i++) {
			checkedItems[i] = false;
        }
        examItemAdapter.notifyDataSetChanged();
		// The start sound hands control to SoundEndListener when it ends.
		playRawSound(R.raw.ksks, new SoundEndListener(this));
	}

	void setElapsedTime(int elapsedSeconds) {
		// Example: 125 seconds shows 02:05; minutes are not capped, so 6000 seconds shows 100:00.
		int minute = elapsedSeconds / 60;
		int second = elapsedSeconds % 60;
		String minuteStr = minute < 10 ? ("0" + minute) : String.valueOf(minute);
		String secondStr = second < 10 ? ("0" + second) : String.valueOf(second);
		timeText.setText(minuteStr + ":" + secondStr);
	}
}

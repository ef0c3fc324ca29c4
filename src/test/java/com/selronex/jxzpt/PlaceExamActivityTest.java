/*
 * Runs a site exam in PlaceExamActivity on one stored site line with a single point for item
 * 20100. Setup makes the area 5101, registers the raw and file sounds with the media shadow, and
 * stores the exam item with two deduct items, the line and one student. startAtPoint picks the
 * student, starts the exam and sends a fix next to the point; deduct selects a row and presses the
 * deduct button. The tests check scoring, the saved record, the order of result sounds, the
 * deduct-row states, the timer and back handling.
 */
package com.selronex.jxzpt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selronex.jxzpt.db.dao.ExamItemDao;
import com.selronex.jxzpt.db.dao.ExerciseInfoDao;
import com.selronex.jxzpt.db.dao.LineInfoDao;
import com.selronex.jxzpt.db.dao.StudentInfoDao;
import com.selronex.jxzpt.db.entity.ExamRecord;
import com.selronex.jxzpt.db.entity.LineDetail;
import com.selronex.jxzpt.db.entity.StudentInfo;
import com.selronex.jxzpt.db.entity.StudentInfo2;
import com.selronex.jxzpt.entity.DeductItem;
import com.selronex.jxzpt.entity.ExamItem;
import com.selronex.jxzpt.entity.LineInfo;
import com.selronex.jxzpt.entity.OperationPoint;
import com.selronex.jxzpt.view.LinesListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 10: the site exam on a site line, from Home's chooser to the result sounds.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceExamActivityTest {

	/**
	 * Stored with the student and used to look up the saved exam records by ID card.
	 */
	private static final String ID_CARD = "510100199001011234";

	private Context context;
	private File area;
	private LineInfo line;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetLocationFinder();
		context = RuntimeEnvironment.getApplication();
		StudentInfo2 database = new StudentInfo2();
		database.setName("5101");
		App.instance.database = database;
		// The area folder is named like the database record. Item and deduct sounds are created
		// under its ItemSound and DeductSound folders.
		area = new File(App.instance.getStorageDir(), "5101");
		// The tests later idle 150 ms to move from one of these sounds to the next.
		TestSupport.rawMedia(100, R.raw.ksks, R.raw.ksjs, R.raw.kshg, R.raw.cjbhg);
		// d2.mp3 is left missing
		TestSupport.fileMedia(100, sound("ItemSound", "dcrk.mp3"), sound("DeductSound", "d1.mp3"));

		// Item 20100 is stored as a site item (false), matching the site line below.
		ExamItem item = new ExamItem();
		item.setCode("20100");
		item.setName("倒车入库");
		item.setSound("dcrk.mp3");
		// D1 deducts 10 and D2 deducts 5. D2's sound file is never created.
		item.setDeductItems(Arrays.asList(deduct("D1", 10, "d1.mp3"), deduct("D2", 5, "d2.mp3")));
		ExamItemDao.insertExamItem(context, item, false);

		OperationPoint point = new OperationPoint();
		point.setItemCode("20100");
		point.setExamName("倒车入库");
		point.setLatitude(30.5f);
		point.setLongitude(104.0f);
		point.setDirection(90);
		LineInfo site = new LineInfo();
		site.setLineName("一号场地");
		site.setAreaCode("5101");
		site.setOperationPoints(new ArrayList<OperationPoint>(Arrays.asList(point)));
		LineInfoDao.insertLine(context, site, false);
		// Read back from storage, so the line passed to the activity is what the DAO returns.
		line = (LineInfo) LineInfoDao.queryAllLineInfos(context, false).get(0);

		StudentInfo student = new StudentInfo();
		student.setName("张三");
		student.setIdCard(ID_CARD);
		StudentInfoDao.insertStudentInfo(context, student);
	}

	private String sound(String folder, String name) throws Exception {
		File file = new File(area, folder + File.separator + name);
		file.getParentFile().mkdirs();
		// An empty file; it only has to exist at that path.
		file.createNewFile();
		return file.getAbsolutePath();
	}

	private static DeductItem deduct(String name, int score, String sound) {
		DeductItem item = new DeductItem();
		item.setItemName(name);
		item.setDescription(name + " reason");
		item.setScore(score);
		item.setItemCode("20100");
		item.setSound(sound);
		return item;
	}

	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * The data source of the activity's current player tells which sound is playing.
	 */
	private static DataSource playing(PlaceExamActivity activity) {
		return shadowOf(activity.mediaPlayer).getDataSource();
	}

	private static DataSource raw(int id) {
		return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
				+ "/" + id);
	}

	private DataSource file(String path) {
		return DataSource.toDataSource(new File(area, path).getAbsolutePath());
	}

	private PlaceExamActivity open() {
		Intent intent = new Intent(context, PlaceExamActivity.class).putExtra("key_line_info", line);
		PlaceExamActivity activity = Robolectric.buildActivity(PlaceExamActivity.class, intent).setup().get();
		// idle(0) runs what creation posted before the caller touches the views.
		idle(0);
		return activity;
	}

	/** Picks the student, starts, lets ksks end and drives onto the point. */
	private PlaceExamActivity startAtPoint() {
		PlaceExamActivity activity = open();
		((Spinner) activity.findViewById(R.id.spStudents)).setSelection(1);
		idle(0);
		// The student was selected at position 1 because position 0 is the prompt entry. The 150
		// ms idle after the click lets ksks finish before the fix arrives.
		activity.findViewById(R.id.btnStartExam).performClick();
		idle(150);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		// 0.00003 degrees of latitude is roughly 3 m from the point, with bearing 120 against the
		// point's 90. The test expects this fix to reach the point.
		location.setLatitude(30.50003);
		location.setLongitude(104.0);
		location.setBearing(120f);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle(0);
		return activity;
	}

	private static void deduct(PlaceExamActivity activity, int row) {
		ListView list = (ListView) activity.findViewById(R.id.lvDedcutItemList);
		// The view is null; only the position and id are passed to the list's click listener.
		list.performItemClick(null, row, row);
		activity.findViewById(R.id.btnDeductSocre).performClick();
	}

	@Test
	public void homeSiteChooserOpensPlaceExamWithTheLine() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
		LinesListView lines = new LinesListView(home, Arrays.asList(line), false);
		lines.setLinesOnItemClickListener(new LineSelectListener(home));
		lines.performItemClick(null, 0, 0);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(PlaceExamActivity.class.getName(), next.getComponent().getClassName());
		LineInfo passed = next.getParcelableExtra("key_line_info");
		assertEquals("一号场地", passed.getLineName());
		assertEquals("20100", ((OperationPoint) passed.getOperationPoints().get(0)).getItemCode());
	}

	@Test
	public void wholeSiteExamSavesTheRecordAndPlaysTheResult() {
		PlaceExamActivity activity = open();
		TextView start = (TextView) activity.findViewById(R.id.btnStartExam);
		Spinner spinner = (Spinner) activity.findViewById(R.id.spStudents);
		assertEquals("选择学员", spinner.getAdapter().getItem(0));
		assertEquals("一号场地", ((TextView) activity.findViewById(R.id.txtLineName)).getText().toString());
		start.performClick();
		// Without a chosen student, start only toasts and the button keeps its start label.
		assertEquals("请选择考试的学员", ShadowToast.getTextOfLatestToast());
		assertEquals(context.getString(R.string.start_exam), start.getText().toString());

		activity = startAtPoint();
		start = (TextView) activity.findViewById(R.id.btnStartExam);
		assertEquals(context.getString(R.string.stop_exam), start.getText().toString());
		assertFalse(activity.findViewById(R.id.spStudents).isEnabled());
		// examedFlags[0] marks the single point as reached, and the item sound dcrk.mp3 is what
		// plays.
		assertTrue(activity.examedFlags[0]);
		assertEquals(file("ItemSound/dcrk.mp3"), playing(activity));
		assertEquals(2, ((ListView) activity.findViewById(R.id.lvDedcutItemList)).getAdapter().getCount());

		// D1 is deducted twice but the score drops once, 100 to 90, and the record's deduct value
		// is 10. A row already deducted is not deducted again.
		deduct(activity, 0);
		deduct(activity, 0);
		assertEquals("90", ((TextView) activity.findViewById(R.id.tvScroe)).getText().toString());

		// Stopping saves exactly one non-road LineDetail record with the deduction and shows a
		// dialog.
		start.performClick();
		assertEquals(context.getString(R.string.start_exam), start.getText().toString());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		List<?> records = ExerciseInfoDao.queryAllExerciseInfosByStuIDCard(context, ID_CARD);
		assertEquals(1, records.size());
		LineDetail record = (LineDetail) records.get(0);
		assertEquals(90, record.getScore());
		assertEquals(10, record.getDeductValue());
		assertFalse(record.isRoad());
		ExamRecord deducted = (ExamRecord) record.getDeductInfos().get(0);
		assertEquals("D1 reason", deducted.getDeductReason());
		assertEquals("倒车入库", deducted.getExamName());

		// Result sounds play in order: ksjs, then each deduct sound, then kshg because 90 counts
		// as a pass.
		assertEquals(raw(R.raw.ksjs), playing(activity));
		idle(150);
		assertEquals(file("DeductSound/d1.mp3"), playing(activity));
		idle(150);
		assertEquals(raw(R.raw.kshg), playing(activity));
	}

	@Test
	public void deductRowsAreFreeChosenOrDeducted() {
		PlaceExamActivity activity = startAtPoint();
		ListView list = (ListView) activity.findViewById(R.id.lvDedcutItemList);
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		// selectStates holds 0 for free, 1 for chosen and 2 for deducted. Choosing row 1 frees row
		// 0, and clicking the chosen row again frees it and clears selectedDeductItem.
		assertArrayEquals(new int[] {0, 1}, activity.selectStates);
		list.performItemClick(null, 1, 1);
		assertArrayEquals(new int[] {0, 0}, activity.selectStates);
		assertNull(activity.selectedDeductItem);
		deduct(activity, 0);
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		// A deducted row stays at 2 when clicked, while another row can still be chosen.
		assertArrayEquals(new int[] {2, 1}, activity.selectStates);
	}

	@Test
	public void queueEndPlaysCjbhgBelowNinetyAndSkipsAMissingSound() {
		PlaceExamActivity activity = startAtPoint();
		deduct(activity, 0);
		// 10 plus 5 leaves 85, below 90, so cjbhg ends the queue. d2.mp3 does not exist, so after
		// d1 the queue goes straight to cjbhg.
		deduct(activity, 1);
		activity.findViewById(R.id.btnStartExam).performClick();
		idle(150);
		assertEquals(file("DeductSound/d1.mp3"), playing(activity));
		idle(150);
		assertEquals(raw(R.raw.cjbhg), playing(activity));
	}

	@Test
	public void timerTicksEachSecondAsMinutesAndSeconds() throws Exception {
		PlaceExamActivity activity = startAtPoint();
		TextView time = (TextView) activity.findViewById(R.id.tvUseTime);
		// The timer runs on real time, so the test sleeps up to 60 times 50 ms for the first tick,
		// idling each round to run what the tick posted.
		for (int i = 0; i < 60 && activity.timerTick == 0; i++) {
			Thread.sleep(50);
			idle(0);
		}
		assertEquals("00:01", time.getText().toString());
		// stop cancels the real timer; the rest come as its task posts them
		activity.findViewById(R.id.btnStartExam).performClick();
		for (int i = 1; i < 125; i++) {
			// After the first real tick, 124 manual runs make 125 seconds, shown as 02:05 once
			// idle(0) applies the posted updates.
			new PlaceExamTimerTask(activity).run();
		}
		idle(0);
		assertEquals("02:05", time.getText().toString());
	}

	@Test
	public void backDuringAnExamAsksAndReleasesThePlayer() {
		PlaceExamActivity activity = startAtPoint();
		MediaPlayer player = activity.mediaPlayer;
		// During an exam, back only asks. Confirming finishes the activity, moves the player to
		// END and sets the mediaPlayer field to null.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(activity.isFinishing());
		assertNull(activity.mediaPlayer);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}

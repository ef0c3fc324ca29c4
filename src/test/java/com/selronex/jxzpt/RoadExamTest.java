/*
 * Drives RoadExamActivity end to end in Robolectric. setUp seeds five exam items with their deduct
 * items and one student. Each test stores a single line of operation points through open or
 * started, feeds GPS fixes through the shadow LocationManager with fix, and advances the main
 * looper with idle so that queued sound chains and screen updates run. Every MediaPlayer the app
 * creates is recorded, so played can list the sounds in creation order and tearDown can check that
 * all of them were released. The tests read the activity's checkedItems, deductItems, itemStates
 * and deductedItems fields directly, alongside what the screen shows.
 */
package com.selronex.jxzpt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.FrameLayout;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Road exam (job 9): RoadExamActivity opened as Home's line chooser opens it, on exam items, deduct
 * items, a road line and a student loaded through the DAOs; GPS and the player are Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadExamTest {

	/**
	 * Id card shared by the stored student and by the record lookups after an exam is stopped.
	 */
	static final String ID_CARD = "510100199001011234";
	/**
	 * These are the only sound files created on disk. No other sound name an item carries has a
	 * file: not the _t files, none.mp3, or any deduct sound but 40310. That is why stopping after
	 * deducting 40301 and 11110 plays no deduction sound.
	 */
	static final String[] SOUNDS = {"start.mp3", "start_l.mp3", "turn.mp3", "turn_l.mp3", "prep.mp3", "prep_l.mp3",
			"DeductSound/40310.mp3"};

	Context context;
	/**
	 * Elapsed-realtime stamp of the last simulated fix, in nanoseconds; fix moves it on for every
	 * call.
	 */
	long fixTime;
	/**
	 * Every MediaPlayer the app creates, in creation order, filled by the create listener in
	 * setUp; played reads them in this order and tearDown checks each one.
	 */
	final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	/**
	 * Set by open and destroyed by tearDown, so every test must open an exam.
	 */
	ActivityController<RoadExamActivity> exam;

	/**
	 * The area name A1 is the same one used for the storage directories here, for the line's area
	 * code in open and for the paths built by file.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.resetLocationFinder();
		// Registered before any activity exists, so no player escapes the list, including the one
		// made for the first raw sound at start.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		context = App.instance;
		StudentInfo2 area = new StudentInfo2();
		area.setName("A1");
		App.instance.database = area;
		// Item sounds live under ItemSound and deduction sounds under DeductSound; file picks
		// between them by the sound name's prefix.
		new File(App.instance.getStorageDir(), "A1/ItemSound").mkdirs();
		new File(App.instance.getStorageDir(), "A1/DeductSound").mkdirs();
		for (String sound : SOUNDS) {
			File file = file(sound);
			file.createNewFile();
			TestSupport.fileMedia(100, file.getAbsolutePath());
		}
		// These raw sounds show in played's output by their resource names. ksks opens the start
		// chain and ksjs opens the stop chain; kshg ends a stop at score 90 and cjbhg ends one at
		// score 80 in these tests.
		TestSupport.rawMedia(100, R.raw.ksks, R.raw.ksjs, R.raw.kshg, R.raw.cjbhg);
		// Deduct items are given as code:score. 41600 is the start item, 40300 has a 5-point and a
		// 20-point deduction, and 40100 and 40200 are codes the matching test expects GPS never to
		// match. The 11110 deduction under 11111 is the list that btnSumDeductReason shows.
		insert("41600", "起步", "start", "41601:10");
		insert("40300", "转弯", "turn", "40301:5", "40310:20");
		insert("40100", "上车准备", "prep", "40101:5");
		insert("40200", "下车", "none");
		insert("11111", "综合评判", "none", "11110:5");
		StudentInfo student = new StudentInfo();
		student.setName("张三");
		student.setIdCard(ID_CARD);
		// The only student; the spinner lists it at position 1, after the placeholder at position
		// 0.
		StudentInfoDao.insertStudentInfo(context, student);
	}

	/** An exam item with sound x.mp3, teach sound x_t.mp3, light teach sound x_l.mp3. */
	void insert(String code, String name, String sound, String... deducts) {
		// Each deduct string splits at the colon into item name and score. For example, 40310:20
		// gives item name 40310, score 20, description reason 40310 and sound 40310.mp3. A string
		// with no colon throws ArrayIndexOutOfBoundsException.
		ExamItem item = new ExamItem();
		item.setCode(code);
		item.setName(name);
		item.setSound(sound + ".mp3");
		item.setTeachingSound1(sound + "_t.mp3");
		item.setTeachingSound2(sound + "_l.mp3");
		List<DeductItem> list = new ArrayList<DeductItem>();
		for (String deduct : deducts) {
			DeductItem di = new DeductItem();
			di.setItemCode(code);
			di.setItemName(deduct.split(":")[0]);
			di.setDescription("reason " + di.getItemName());
			di.setScore(Integer.parseInt(deduct.split(":")[1]));
			di.setSound(di.getItemName() + ".mp3");
			list.add(di);
		}
		item.setDeductItems(list);
		ExamItemDao.insertExamItem(context, item, true);
	}

	/**
	 * Every point sits on longitude 104, the same longitude fix uses, so only latitude sets the
	 * distance: 0.001 degrees is about 111 m. The float cast keeps about 2e-6 degrees near 30,
	 * roughly 0.2 m, well inside the 12 m matching radius.
	 */
	static OperationPoint point(String code, String name, double latitude, int direction) {
		OperationPoint point = new OperationPoint();
		point.setItemCode(code);
		point.setExamName(name);
		point.setLatitude((float) latitude);
		point.setLongitude(104f);
		point.setDirection(direction);
		return point;
	}

	/** Stores a line with these points and opens the exam on it as LineSelectListener does. */
	RoadExamActivity open(OperationPoint... points) {
		// The line is read back from the DAO so the intent carries the stored form. get(0) takes
		// the first stored line, so a test may call open only once.
		LineInfo line = new LineInfo();
		line.setLineName("L1");
		line.setAreaCode("A1");
		line.setOperationPoints(new ArrayList<OperationPoint>(Arrays.asList(points)));
		LineInfoDao.insertLine(context, line, true);
		LineInfo stored = (LineInfo) LineInfoDao.queryAllLineInfos(context, true).get(0);
		Intent intent = new Intent(context, RoadExamActivity.class).putExtra("key_line_info", stored);
		// setup takes the activity through create, start and resume, so the spinner and buttons
		// exist when this returns.
		exam = Robolectric.buildActivity(RoadExamActivity.class, intent).setup();
		return exam.get();
	}

	/** Ends the exam's timer thread, as leaving the screen does; no player is left unreleased. */
	@After
	public void tearDown() {
		// After destroy, every recorded player must be in END, that is released, or the test fails
		// here even if its own assertions passed.
		exam.destroy();
		for (MediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
	}

	/** Chooses the student, starts and plays the start chain to its end. */
	RoadExamActivity started(OperationPoint... points) {
		// Position 1 is the student. idle(0) lets the selection callback run before the start
		// click. The further second of looper time lets the start chain play out, as wholeExam
		// shows by going from ksks to ksks start.mp3.
		RoadExamActivity activity = open(points);
		((Spinner) activity.findViewById(R.id.spStudents)).setSelection(1);
		idle(0);
		activity.findViewById(R.id.btnStartExam).performClick();
		idle(1000);
		return activity;
	}

	/**
	 * Advances the main looper's clock by ms and runs whatever falls due; idle(0) runs only what
	 * is already due, such as posted UI updates.
	 */
	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Simulates one fix on longitude 104 at 10 m/s, shown on screen as 36 km/h (10 x 3.6), then
	 * runs the posted work so the screen and point matching reflect it.
	 */
	void fix(double latitude, float bearing) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(104);
		location.setBearing(bearing);
		location.setSpeed(10);
		// Each fix is stamped 2 s after the previous one.
		fixTime += 2000000000L;
		location.setElapsedRealtimeNanos(fixTime);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle(0);
	}

	/**
	 * Deduction sounds already carry their DeductSound/ directory, so only item sounds get the
	 * ItemSound/ prefix. start.mp3 maps to A1/ItemSound/start.mp3, and DeductSound/40310.mp3 maps
	 * to A1/DeductSound/40310.mp3.
	 */
	static File file(String sound) {
		return new File(App.instance.getStorageDir(), "A1/" + (sound.startsWith("Deduct") ? "" : "ItemSound/") + sound);
	}

	/** The sounds played so far, each raw sound by its name and each file by its name. */
	String played() {
		// A player adds its raw resource name, if it has one, and the name of each SOUNDS file
		// whose data source equals its own. A player given a file outside SOUNDS adds nothing.
		// Names are joined with spaces in player creation order.
		StringBuilder names = new StringBuilder();
		for (MediaPlayer player : players) {
			ShadowMediaPlayer shadow = shadowOf(player);
			if (shadow.getSourceResId() != 0) {
				names.append(' ').append(context.getResources().getResourceEntryName(shadow.getSourceResId()));
			}
			for (String sound : SOUNDS) {
				if (DataSource.toDataSource(file(sound).getAbsolutePath()).equals(shadow.getDataSource())) {
					names.append(' ').append(sound);
				}
			}
		}
		return names.toString().trim();
	}

	static String text(RoadExamActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static List<String> names(List<DeductItem> items) {
		List<String> names = new ArrayList<String>();
		for (DeductItem item : items) {
			names.add(item.getItemName());
		}
		return names;
	}

	/** Student, start, its chain, GPS, matching, deduction, reasons, dialogs, manual prompt, back, stop. */
	@Test
	public void wholeExam() throws Exception {
		// One turn point at latitude 30.0, facing 90.
		RoadExamActivity activity = open(point("40300", "转弯", 30.0, 90));
		Spinner spinner = (Spinner) activity.findViewById(R.id.spStudents);
		assertEquals(Arrays.asList("选择学员", "张三"),
				Arrays.asList(spinner.getItemAtPosition(0), spinner.getItemAtPosition(1)));
		// Without a chosen student the start is refused with a toast, and the button keeps its
		// start label.
		activity.findViewById(R.id.btnStartExam).performClick();
		assertEquals("请选择考试的学员", ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.start_exam), text(activity, R.id.btnStartExam));

		spinner.setSelection(1);
		idle(0);
		// With the student chosen, starting resets score and time, switches the button to stop and
		// plays ksks at once.
		activity.findViewById(R.id.btnStartExam).performClick();
		assertEquals(activity.getString(R.string.stop_exam), text(activity, R.id.btnStartExam));
		assertEquals("100", text(activity, R.id.tvScroe));
		assertEquals("00:00", text(activity, R.id.tvUseTime));
		assertEquals("ksks", played());
		// This is a real sleep, not looper time, because the use time follows the exam's timer
		// thread. The mm:ss text is fixed width, so string comparison orders it as time.
		Thread.sleep(1500);
		idle(0);
		assertTrue(text(activity, R.id.tvUseTime).compareTo("00:01") >= 0);
		// No flagged point and no light hint: the start item, then mileage matching.
		idle(1000);
		assertEquals("ksks start.mp3", played());

		// The first fix only makes GPS valid and shows 10 m/s as 36 km/h.
		fix(29.999, 90);
		assertEquals("有效", text(activity, R.id.txtGpsState));
		assertEquals("36 km/h", text(activity, R.id.txtSpeed));
		// From 29.999 to 30.0 is 0.001 degrees, about 111 m, shown as 0.11km. This fix lands on
		// the point with bearing 80 against direction 90, 10 degrees off, so the turn is matched,
		// its sound plays and its two deductions are listed.
		fix(30.0, 80);
		assertEquals("0.11km", text(activity, R.id.tvMileage));
		assertEquals("ksks start.mp3 turn.mp3", played());
		// The asserts in this file read checkedItems index 0 as the start item and index 1 onward
		// as the line's kept points in order, so index 1 is this turn.
		assertTrue(activity.checkedItems[1]);
		assertEquals(Arrays.asList("40301", "40310"), names(activity.deductItems));

		ListView deductList = (ListView) activity.findViewById(R.id.lvDedcutItemList);
		// Row 1 is 40310, worth 20. Pressing deduct twice takes 20 only once, 100 to 80.
		shadowOf(deductList).performItemClick(1);
		activity.findViewById(R.id.btnDeductSocre).performClick();
		activity.findViewById(R.id.btnDeductSocre).performClick();
		assertEquals("80", text(activity, R.id.tvScroe));

		// The sum-reason button swaps the list to the 11111 item's deductions.
		activity.findViewById(R.id.btnSumDeductReason).performClick();
		assertEquals(Arrays.asList("11110"), names(activity.deductItems));
		// The dialog's view is a FrameLayout around a ListView. It lists the one deduction made,
		// as the very object the activity holds.
		activity.findViewById(R.id.btnViewDeductSocre).performClick();
		ListView deducted = (ListView) ((FrameLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog())
				.getView()).getChildAt(0);
		assertEquals(1, deducted.getAdapter().getCount());
		assertSame(activity.deductedItems.get(0), deducted.getAdapter().getItem(0));

		// The manual prompt runs through a real RoadExamManualActivity, and its result is handed
		// back by hand. Grid position 2 is the prep item here, as the prep.mp3 and 40101 list that
		// follow show.
		activity.findViewById(R.id.btnManual).performClick();
		Intent manual = shadowOf(activity).getNextStartedActivityForResult().intent;
		RoadExamManualActivity grid = Robolectric.buildActivity(RoadExamManualActivity.class, manual)
				.setup().get();
		shadowOf((android.widget.GridView) grid.findViewById(R.id.gvExamItems)).performItemClick(2);
		shadowOf(activity).receiveResult(manual, shadowOf(grid).getResultCode(),
				shadowOf(grid).getResultIntent());
		assertEquals("ksks start.mp3 turn.mp3 prep.mp3", played());
		assertEquals(Arrays.asList("40101"), names(activity.deductItems));

		// Back during an exam asks first; the negative button keeps the exam running.
		activity.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出考试？", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(activity.isFinishing());

		// Stopping plays ksjs, then the sound of each deducted item that has a file
		// (DeductSound/40310.mp3), then cjbhg for 80. It also saves the record with score 80, and
		// back afterwards finishes the screen.
		activity.findViewById(R.id.btnStartExam).performClick();
		idle(1000);
		assertEquals("ksks start.mp3 turn.mp3 prep.mp3 ksjs DeductSound/40310.mp3 cjbhg", played());
		List records = ExerciseInfoDao.queryAllExerciseInfosByStuIDCard(context, ID_CARD);
		assertEquals(80, ((LineDetail) records.get(0)).getScore());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startChainPlaysFlaggedPointThenLightHintThenStartItemInTheBoxesSounds() {
		// The flagged point comes first on the line and is marked as the first manual operation;
		// the turn point is 111 m further north.
		OperationPoint flagged = point("40100", "上车准备", 30.0, 90);
		flagged.setFirstManualOperation(true);
		RoadExamActivity activity = open(flagged, point("40300", "转弯", 30.001, 90));
		((Spinner) activity.findViewById(R.id.spStudents)).setSelection(1);
		idle(0);
		// With both the light and teach boxes ticked, the _l sounds are the ones that play, since
		// no _t file exists. The chain is ksks, the flagged point's prep_l, then start_l twice,
		// which the test name reads as the light hint followed by the start item.
		activity.findViewById(R.id.chkLight).performClick();
		activity.findViewById(R.id.chkTeach).performClick();
		activity.findViewById(R.id.btnStartExam).performClick();
		idle(1000);
		assertEquals("ksks prep_l.mp3 start_l.mp3 start_l.mp3", played());
		// The fix at the turn point, 1 degree off its direction, plays turn_l. All three flags are
		// then set, the flagged point's by the start chain rather than by GPS.
		fix(30.001, 91);
		assertEquals("ksks prep_l.mp3 start_l.mp3 start_l.mp3 turn_l.mp3", played());
		assertArrayEquals(new boolean[] {true, true, true}, activity.checkedItems);
	}

	/** A point whose exam name no item has is left out; 60 degrees count across north; an item may have no deductions. */
	@Test
	public void pointMatchingTakesPointsWithin12MetresAnd60DegreesButNoExcludedCode() {
		// Item 40400 has no deduct items; it serves the last point.
		insert("40400", "掉头", "none");
		// The six points are 111 m apart. The first is dropped because no item has its exam name,
		// so checkedItems index 1 is the turn at 30.0, 2 is 40100, 3 is 40200, 4 is the turn
		// facing 355 and 5 is 40400.
		RoadExamActivity activity = started(point("40300", "无此项", 29.998, 90), point("40300", "转弯", 30.0, 90),
				point("40100", "上车准备", 30.001, 90), point("40200", "下车", 30.002, 90),
				point("40300", "转弯", 30.003, 355), point("40400", "掉头", 30.004, 90));
		// Standing on the dropped point plays nothing beyond the start chain.
		fix(29.998, 90);
		assertEquals("ksks start.mp3", played());
		// 30.00012 is about 13.3 m from the turn point, outside 12 m. 29.9999 is 11.1 m away, but
		// bearing 151 is 61 degrees off, so the start item's 41601 stays listed.
		fix(30.00012, 90);
		fix(29.9999, 151);
		assertEquals(Arrays.asList("41601"), names(activity.deductItems));
		// 29.99991 is 10.0 m away and 150 is exactly 60 degrees off: 60 degrees is accepted where
		// 61 was not.
		fix(29.99991, 150);
		assertEquals(Arrays.asList("40301", "40310"), names(activity.deductItems));
		assertEquals("ksks start.mp3 turn.mp3", played());
		// Both points are hit dead on, yet neither matches, and the turn's list stays.
		fix(30.001, 90);
		fix(30.002, 90);
		assertEquals(Arrays.asList("40301", "40310"), names(activity.deductItems));
		assertFalse(activity.checkedItems[2] || activity.checkedItems[3]);
		// Bearing 5 against direction 355 is 10 degrees apart across north, not 350.
		fix(30.003, 5);
		assertTrue(activity.checkedItems[4]);
		// A match on an item with no deduct items leaves the list empty.
		fix(30.004, 90);
		assertTrue(activity.checkedItems[5] && activity.deductItems.isEmpty());
	}

	@Test
	public void deductItemStatesSelectOneAtATimeAndADeductedItemStaysDeducted() {
		RoadExamActivity activity = started(point("40300", "转弯", 30.0, 90));
		fix(30.0, 90);
		ListView list = (ListView) activity.findViewById(R.id.lvDedcutItemList);
		// itemStates per row: 0 not chosen, 1 chosen, 2 deducted. Choosing one row clears any
		// other chosen row. Clicking the chosen row again clears it and selectedDeductItem, so
		// deduct then takes nothing.
		shadowOf(list).performItemClick(0);
		assertArrayEquals(new int[] {1, 0}, activity.itemStates);
		shadowOf(list).performItemClick(1);
		assertArrayEquals(new int[] {0, 1}, activity.itemStates);
		assertSame(activity.deductItems.get(1), activity.selectedDeductItem);
		shadowOf(list).performItemClick(1);
		assertArrayEquals(new int[] {0, 0}, activity.itemStates);
		assertNull(activity.selectedDeductItem);
		activity.findViewById(R.id.btnDeductSocre).performClick();
		assertEquals("100", text(activity, R.id.tvScroe));

		// Deducting row 0 (40301, 5 points) gives 95. Clicking that row again leaves it at 2,
		// while row 1 can still be chosen.
		shadowOf(list).performItemClick(0);
		activity.findViewById(R.id.btnDeductSocre).performClick();
		shadowOf(list).performItemClick(0);
		assertArrayEquals(new int[] {2, 0}, activity.itemStates);
		shadowOf(list).performItemClick(1);
		assertArrayEquals(new int[] {2, 1}, activity.itemStates);
		// A choice left on another list deducts nothing from the list now shown.
		activity.findViewById(R.id.btnSumDeductReason).performClick();
		activity.findViewById(R.id.btnDeductSocre).performClick();
		assertEquals("95", text(activity, R.id.tvScroe));
		// itemStates now describes the one-row 11111 list, with nothing chosen on it.
		assertArrayEquals(new int[] {0}, activity.itemStates);
	}

	@Test
	public void stopSavesTheRecordWithOneDeductionPerItemAndPassesAt90() {
		RoadExamActivity activity = started(point("40300", "转弯", 30.0, 90));
		fix(30.0, 90);
		ListView list = (ListView) activity.findViewById(R.id.lvDedcutItemList);
		// Deducting 40301 (5) and then 11110 (5) brings the score to 90, the pass mark, so kshg
		// ends the stop chain.
		shadowOf(list).performItemClick(0);
		activity.findViewById(R.id.btnDeductSocre).performClick();
		activity.findViewById(R.id.btnSumDeductReason).performClick();
		shadowOf(list).performItemClick(0);
		activity.findViewById(R.id.btnDeductSocre).performClick();
		activity.findViewById(R.id.btnStartExam).performClick();
		// The deducted items' sounds are missing: each is passed over, then the pass sound.
		idle(1000);
		assertEquals("ksks start.mp3 turn.mp3 ksjs kshg", played());

		// Exactly one record: score 90, with deductValue 10 as the sum taken. It is marked as a
		// road exam, and its start and end times compare in order as strings.
		List records = ExerciseInfoDao.queryAllExerciseInfosByStuIDCard(context, ID_CARD);
		assertEquals(1, records.size());
		LineDetail record = (LineDetail) records.get(0);
		assertEquals(90, record.getScore());
		assertEquals(10, record.getDeductValue());
		assertTrue(record.isRoad());
		assertEquals(ID_CARD, record.getStuIDCard());
		assertTrue(record.getTimes() >= 0 && record.getStartDT().compareTo(record.getEndDT()) <= 0);
		List deductions = record.getDeductInfos();
		assertEquals(2, deductions.size());
		// Deductions are saved in the order they were made. Each carries the deduct item's
		// description as its reason, the exam code and name, and the points taken.
		ExamRecord first = (ExamRecord) deductions.get(0);
		assertEquals(Arrays.asList("reason 40301", "40300", "转弯", 5),
				Arrays.asList(first.getDeductReason(), first.getExamCode(), first.getExamName(), first.getScore()));
		assertEquals("11111", ((ExamRecord) deductions.get(1)).getExamCode());

		// A second exam starts with no deduct row chosen.
		activity.findViewById(R.id.btnStartExam).performClick();
		activity.findViewById(R.id.btnDeductSocre).performClick();
		assertEquals("100", text(activity, R.id.tvScroe));
	}

	@Test
	public void manualGridSplitsTheStartItemPerSoundAndIsRefusedOnAnExclusivePoint() throws Exception {
		// The start item carries two comma-separated entries in its name, sound and both teaching
		// sounds. The grid makes one cell per entry and leaves 11111 out, hence two cells.
		ExamItem start = new ExamItem();
		start.setCode("41600");
		start.setName("灯光1,灯光2");
		start.setBackImage("light.png");
		start.setSound("a.mp3,b.mp3");
		start.setTeachingSound1("at.mp3,bt.mp3");
		start.setTeachingSound2("al.mp3,bl.mp3");
		ExamItem comprehensive = new ExamItem();
		comprehensive.setCode("11111");
		// A 3x3 PNG at A1/ImageRes/light.png serves as the back image, so the cached icon for cell
		// 1 has width 3.
		File icon = new File(App.instance.getStorageDir(), "A1/ImageRes/light.png");
		icon.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(icon);
		Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent intent = new Intent(context, RoadExamManualActivity.class).putParcelableArrayListExtra(
				"KEY_EXAM_ITEMS_DATA", new ArrayList<ExamItem>(Arrays.asList(start, comprehensive)));
		RoadExamManualActivity grid = Robolectric.buildActivity(RoadExamManualActivity.class, intent).setup()
				.get();
		android.widget.GridView view = (android.widget.GridView) grid.findViewById(R.id.gvExamItems);
		assertEquals(2, view.getCount());
		assertEquals("灯光2", ((TextView) view.getChildAt(1).findViewById(R.id.tvExamName)).getText());
		assertEquals(3, grid.iconCache.get(1).getWidth());
		// Choosing cell 1 returns an item built from the second entry of each list, with the
		// shared back image.
		shadowOf(view).performItemClick(1);
		ExamItem chosen = shadowOf(grid).getResultIntent().getParcelableExtra("data");
		assertEquals(Arrays.asList("灯光2", "b.mp3", "bt.mp3", "bl.mp3", "light.png"), Arrays.asList(chosen.getName(),
				chosen.getSound(), chosen.getTeachingSound1(), chosen.getTeachingSound2(), chosen.getBackImage()));

		// The exclusive point is matched first. The manual result then arrives with -1,
		// Activity.RESULT_OK, and is refused with a toast. It plays nothing and keeps the turn's
		// deduct list.
		OperationPoint exclusive = point("40300", "转弯", 30.0, 90);
		exclusive.setMonopolizeOperation(true);
		RoadExamActivity activity = started(exclusive);
		fix(30.0, 90);
		activity.findViewById(R.id.btnManual).performClick();
		Intent manual = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(manual, -1, new Intent().putExtra("data", chosen));
		assertEquals("当前属于独占模式无法手动播报", ShadowToast.getTextOfLatestToast());
		assertEquals("ksks start.mp3 turn.mp3", played());
		assertEquals(Arrays.asList("40301", "40310"), names(activity.deductItems));
	}
}

/*
 * Exercises LineConfigActivity reached through LineManagerActivity's row click, with GPS fixes fed
 * through Robolectric's shadow LocationManager. Each test starts with five exam items and one road
 * line. open() reaches the config screen, fix() delivers a location and drains the main looper,
 * and text() reads a view's text. The tests cover the exam-item spinner, adding, adjusting and
 * deleting points, the state shown when GPS is lost or off at start, and the flags a new point
 * takes from its code.
 */
package com.selronex.jxzpt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selronex.jxzpt.db.dao.ExamItemDao;
import com.selronex.jxzpt.db.dao.LineInfoDao;
import com.selronex.jxzpt.db.dao.OperationPointDao;
import com.selronex.jxzpt.entity.ExamItem;
import com.selronex.jxzpt.entity.LineInfo;
import com.selronex.jxzpt.entity.OperationPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

/**
 * Line config (job 14): LineConfigActivity as a click in LineManagerActivity opens it, with
 * Robolectric's location manager as the GPS.
 */
@RunWith(RobolectricTestRunner.class)
public class LineConfigTest {

	@Before
	public void examItems() {
		// Each test starts from a reset location finder before any data is stored.
		TestSupport.resetLocationFinder();
		// Of these five items the spinner later offers only 起步, 路口直行 and 会车, so 41600 and 11111
		// are not choosable. 41600 still shows up as the previous operation a 40200 point
		// receives.
		for (String[] item : new String[][] {{"40100", "起步"}, {"41600", "变更车道"}, {"11111", "综合"}, {"40200", "路口直行"}, {"40300", "会车"}}) {
			ExamItem examItem = new ExamItem();
			examItem.setCode(item[0]);
			examItem.setName(item[1]);
			ExamItemDao.insertExamItem(App.instance, examItem, true);
		}
		LineInfo line = new LineInfo();
		line.setLineName("一号线");
		LineInfoDao.insertLine(App.instance, line, true);
	}

	@After
	public void locale() {
		// aNewPointTakesTheFlagsItsCodeGives switches the default locale to Germany, so it is set
		// back to US after every test.
		Locale.setDefault(Locale.US);
	}

	/** Opens the road line as LineManagerActivity does on a click: the only line stored. */
	static LineConfigActivity open() {
		// Opens the manager in road mode. The list must be laid out before getChildAt(0) returns a
		// row that can be clicked.
		LineManagerActivity lines = LinesTest.open(true);
		ListView list = LinesTest.laidOut(lines.findViewById(R.id.lineList));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The click only records an intent; building the config activity from that intent gives it
		// the same extras a real launch would.
		return Robolectric.buildActivity(LineConfigActivity.class, shadowOf(lines).getNextStartedActivity()).setup().get();
	}

	static void fix(double latitude, double longitude, float bearing) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setBearing(bearing);
		// the app asks for updates at most once a second
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The idleFor above advances the clock by two seconds, longer than the update interval, so
		// back-to-back calls to fix() are spaced beyond it. The time stamps are taken after that
		// idle, so the fix is as fresh as the shadow clocks at delivery.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager manager = (LocationManager) App.instance.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(location);
		// Draining the looper lets the listener's view updates land before the caller reads any
		// text.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(LineConfigActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void fixAddSelectAdjustDeleteAndReopen() {
		LineConfigActivity activity = open();
		Spinner spinner = (Spinner) activity.findViewById(R.id.spExamItemChoose);
		// Three entries, not five: items 41600 and 11111 are not offered.
		assertEquals(3, spinner.getCount());
		assertEquals("起步", spinner.getItemAtPosition(0));
		assertEquals("路口直行", spinner.getItemAtPosition(1));
		assertEquals("会车", spinner.getItemAtPosition(2));

		activity.findViewById(R.id.btnAddPoint).performClick();
		// Before any fix has arrived, add is refused with a toast and nothing is stored.
		assertEquals("请在GPS状态有效的情况下增加项目！", ShadowToast.getTextOfLatestToast());
		fix(30.6543216, 104.0612346, 90.5f);
		assertEquals("GPS定位状态：有效", text(activity, R.id.tvGPSState));
		assertEquals("90.5", text(activity, R.id.etDirection));
		// The shown values are rounded: latitude 30.6543216 becomes 30.654322 and longitude
		// 104.0612346 becomes 104.061235, both to six decimals. The bearing is shown with one
		// decimal, 90.5.
		assertEquals("30.654322", text(activity, R.id.etLatitude));
		assertEquals("104.061235", text(activity, R.id.etLongitude));

		// The selection is delivered through the looper, so it is idled before add reads the
		// chosen item, here 路口直行.
		spinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.btnAddPoint).performClick();
		ListView list = LinesTest.laidOut(activity.findViewById(R.id.lvOperationPoints));
		assertEquals("路口直行", ((TextView) list.getChildAt(0).findViewById(R.id.tvExamName)).getText().toString());

		// Clicking the same row twice leaves nothing selected: the second click clears the choice,
		// which the adjust toast then reports.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		activity.findViewById(R.id.btnAdjustPoint).performClick();
		assertEquals("请选择要调整的项目", ShadowToast.getTextOfLatestToast());
		// A third click selects the row again. The later fix at bearing 180 is what adjust writes
		// into the stored point.
		list.performItemClick(list.getChildAt(0), 0, 0);
		fix(30.7, 104.1, 180f);
		activity.findViewById(R.id.btnAdjustPoint).performClick();
		assertEquals("调整当前项目成功！", ShadowToast.getTextOfLatestToast());
		List<OperationPoint> stored = OperationPointDao.queryOpertionPointsByLineName(activity, "一号线", true);
		assertEquals(1, stored.size());
		assertEquals(180, stored.get(0).getDirection());
		// Coordinates are stored as floats, hence the 1e-5 tolerance against 30.7 and 104.1.
		assertEquals(30.7f, stored.get(0).getLatitude(), 1e-5);
		assertEquals(104.1f, stored.get(0).getLongitude(), 1e-5);
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Disabling the provider shows the invalid state and resets the shown latitude to
		// 0.000000.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("GPS定位状态：无效", text(activity, R.id.tvGPSState));
		assertEquals("0.000000", text(activity, R.id.etLatitude));
		// a lost fix blocks adding, as before the first one
		activity.findViewById(R.id.btnAddPoint).performClick();
		// The refused add leaves the stored count at one.
		assertEquals("请在GPS状态有效的情况下增加项目！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, OperationPointDao.queryOpertionPointsByLineName(activity, "一号线", true).size());
		// Re-enabled before finishing so the reopened screen starts with GPS on.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		activity.finish();

		// Reopening loads the points from storage, so the single adapter entry is the adjusted
		// point read back.
		LineConfigActivity again = open();
		ListView againList = (ListView) again.findViewById(R.id.lvOperationPoints);
		assertEquals(1, againList.getAdapter().getCount());
		againList.performItemClick(LinesTest.laidOut(againList).getChildAt(0), 0, 0);
		again.findViewById(R.id.btnDeletePoint).performClick();
		LinesTest.confirm();
		assertEquals(0, againList.getAdapter().getCount());
		// Once the last point is deleted, the DAO returns null rather than an empty list.
		assertEquals(null, OperationPointDao.queryOpertionPointsByLineName(again, "一号线", true));
		// the selection goes with the deleted point; the chosen exam item stays for the next add
		fix(30.8, 104.2, 0f);
		again.findViewById(R.id.btnAddPoint).performClick();
		assertEquals(1, againList.getAdapter().getCount());
		// The newly added point is not selected, so adjust still asks for a selection.
		again.findViewById(R.id.btnAdjustPoint).performClick();
		assertEquals("请选择要调整的项目", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gpsOffAtOpenIsToldOf() {
		// The provider is off before the activity opens, so the English toast comes from start-up.
		// It is switched back on at the end.
		LocationManager manager = (LocationManager) App.instance.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		open();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("GPS disable", ShadowToast.getTextOfLatestToast());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	/** Also under a locale that writes a decimal comma. */
	@Test
	public void aNewPointTakesTheFlagsItsCodeGives() {
		// Under Germany a formatted decimal uses a comma. The final latitude check shows the point
		// is still stored as 30.5.
		Locale.setDefault(Locale.GERMANY);
		LineConfigActivity activity = open();
		fix(30.5, 104.5, 10f);
		Spinner spinner = (Spinner) activity.findViewById(R.id.spExamItemChoose);
		// One point per spinner position, giving 40100, 40200 and 40300 in that order, each idled
		// so the selection reaches the activity before add.
		for (int i = 0; i < 3; i++) {
			spinner.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			activity.findViewById(R.id.btnAddPoint).performClick();
		}
		List<OperationPoint> stored = OperationPointDao.queryOpertionPointsByLineName(activity, "一号线", true);
		// Each string is code, first-manual flag, monopolize flag and previous operation. Only
		// 40100 is first-manual, 40300 is not monopolizing, and 40200 takes 41600 as its previous
		// operation while the others have none.
		String[] expected = {"40100 true true ", "40200 false true 41600", "40300 false false "};
		for (int i = 0; i < 3; i++) {
			OperationPoint point = stored.get(i);
			assertEquals(expected[i], point.getItemCode() + " " + point.isFirstManualOperation() + " "
					+ point.isMonopolizeOperation() + " " + point.getPreviousOperation());
		}
		assertEquals(30.5f, stored.get(0).getLatitude(), 1e-5);
	}
}

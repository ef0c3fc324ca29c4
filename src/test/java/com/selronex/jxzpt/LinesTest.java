/*
 * Drives LineManagerActivity in its road and site modes, chosen by the isRoad extra. The setup
 * puts an area record named 510100 on App.instance.database, and new lines take that name as their
 * area code. The static helpers are shared with LineConfigTest. open builds the activity, add goes
 * through the name dialog and returns its toast, confirm presses OK on the latest dialog, and
 * laidOut gives a view a size so list rows exist as children.
 */
package com.selronex.jxzpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selronex.jxzpt.db.dao.LineInfoDao;
import com.selronex.jxzpt.db.dao.OperationPointDao;
import com.selronex.jxzpt.db.entity.StudentInfo2;
import com.selronex.jxzpt.entity.LineInfo;
import com.selronex.jxzpt.entity.OperationPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lines (job 13): LineManagerActivity as Home's manage buttons open it.
 */
@RunWith(RobolectricTestRunner.class)
public class LinesTest {

	@Before
	public void area() {
		TestSupport.resetLocationFinder();
		StudentInfo2 area = new StudentInfo2();
		// This record's name becomes the area code of every line added, as the first test asserts.
		area.setName("510100");
		App.instance.database = area;
	}

	static LineManagerActivity open(boolean isRoad) {
		Intent intent = new Intent(App.instance, LineManagerActivity.class).putExtra("isRoad", isRoad);
		return Robolectric.buildActivity(LineManagerActivity.class, intent).setup().get();
	}

	/** Clicks add, types the name and confirms; returns the toast shown, or null. */
	static String add(LineManagerActivity activity, String name) {
		// Toasts are cleared first, so a null result means this add raised no toast rather than
		// one left over from earlier.
		ShadowToast.reset();
		activity.findViewById(R.id.btnAddLine).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		// The text is typed into the dialog's own EditText view before OK is pressed.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling after the click runs anything the OK handler posted before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView laidOut(View view) {
		// Measure with 0 (unspecified) and lay out at 480x800. Without a layout pass the ListView
		// creates no child rows and getChildAt returns null.
		view.measure(0, 0);
		view.layout(0, 0, 480, 800);
		return (ListView) view;
	}

	static TextView row(ListView list, int position, int id) {
		return (TextView) laidOut(list).getChildAt(position).findViewById(id);
	}

	static void deleteFirst(ListView list) {
		// Each row has its own delete button, and the deletion only happens once the following
		// dialog is confirmed.
		laidOut(list).getChildAt(0).findViewById(R.id.btnItemDelete).performClick();
		confirm();
	}

	@Test
	public void addListDeleteAndOpenALine() {
		LineManagerActivity activity = open(true);
		assertEquals("路线管理", ((TextView) activity.findViewById(R.id.tvLineMangeTitle)).getText().toString());
		assertNull(add(activity, "一号线"));

		ListView list = (ListView) activity.findViewById(R.id.lineList);
		// The create date is expected as today's date in yyyy-MM-dd form under the default locale.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		assertEquals("一号线", row(list, 0, R.id.tvItemLineName).getText().toString());
		assertEquals(today, row(list, 0, R.id.tvCreateDate).getText().toString());
		List<LineInfo> stored = LineInfoDao.queryAllLineInfos(activity, true);
		assertEquals(1, stored.size());
		assertEquals("510100", stored.get(0).getAreaCode());
		assertEquals(today, stored.get(0).getCreateDT());

		OperationPoint point = new OperationPoint();
		point.setLineName("一号线");
		point.setItemCode("40100");
		point.setExamName("起步");
		// The point is stored after the line exists, and the parcel passed on the row click still
		// carries it under line_info.
		OperationPointDao.insertOperationPoint(activity, point, true);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent config = shadowOf(activity).getNextStartedActivity();
		assertEquals(LineConfigActivity.class.getName(), config.getComponent().getClassName());
		LineInfo opened = config.getExtras().getParcelable("line_info");
		assertEquals("一号线", opened.getLineName());
		assertEquals("起步", ((OperationPoint) opened.getOperationPoints().get(0)).getExamName());

		// Deleting the line also removes its points. Both DAO queries return null once nothing is
		// left.
		deleteFirst(list);
		assertEquals(0, list.getAdapter().getCount());
		assertNull(LineInfoDao.queryAllLineInfos(activity, true));
		assertNull(OperationPointDao.queryOpertionPointsByLineName(activity, "一号线", true));
	}

	@Test
	public void aDuplicateOrBlankNameIsRefused() {
		LineManagerActivity activity = open(false);
		assertEquals("场地管理", ((TextView) activity.findViewById(R.id.tvLineMangeTitle)).getText().toString());
		assertNull(add(activity, "A场"));
		// A repeated name is refused. A single space and the text "null" both count as empty,
		// while a name differing only in letter case is accepted, giving two lines.
		assertEquals("不允许有相同的名称存在", add(activity, "A场"));
		assertEquals("名称不能为空", add(activity, " "));
		assertEquals("名称不能为空", add(activity, "null"));
		assertNull(add(activity, "a场"));
		assertEquals(2, ((ListView) activity.findViewById(R.id.lineList)).getAdapter().getCount());
		assertEquals(2, LineInfoDao.queryAllLineInfos(activity, false).size());
	}

	@Test
	public void roadAndSiteLinesStayApart() {
		// Road and site lines are kept apart: a site line may share a road line's name, and
		// deleting it leaves the road line and its point in place.
		LineManagerActivity road = open(true);
		add(road, "同名");
		OperationPoint point = new OperationPoint();
		point.setLineName("同名");
		OperationPointDao.insertOperationPoint(road, point, true);
		LineManagerActivity site = open(false);
		assertEquals(0, ((ListView) site.findViewById(R.id.lineList)).getAdapter().getCount());
		assertNull(add(site, "同名"));
		deleteFirst((ListView) site.findViewById(R.id.lineList));
		assertNull(LineInfoDao.queryAllLineInfos(site, false));
		assertEquals("同名", ((LineInfo) LineInfoDao.queryAllLineInfos(site, true).get(0)).getLineName());
		assertEquals(1, OperationPointDao.queryOpertionPointsByLineName(site, "同名", true).size());
		// A fresh road manager loads exactly one line, so the site delete touched no road data.
		assertEquals(1, open(true).lineInfos.size());
	}
}

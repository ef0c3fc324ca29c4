/*
 * Tests ResourceList's area-data job. areaList seeds a register token, bypasses the refused
 * activation by calling onActivated, and waits for the area list to fill. A click then downloads,
 * unpacks and imports the area's items and lines and opens Home. A file that is not a zip leads to
 * the failure dialog, an unopenable download target throws, and each activation answer is traced
 * through ActivationTaskListener.
 */
package com.selronex.jxzpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.selronex.jxzpt.api.InitConfigTask;
import com.selronex.jxzpt.db.dao.ExamItemDao;
import com.selronex.jxzpt.db.dao.LineInfoDao;
import com.selronex.jxzpt.entity.DeductItem;
import com.selronex.jxzpt.entity.ExamItem;
import com.selronex.jxzpt.entity.LineInfo;
import com.selronex.jxzpt.entity.OperationPoint;
import com.selronex.jxzpt.http.HttpDownloader;
import com.selronex.jxzpt.util.PrefUtils;
import com.selronex.jxzpt.util.SharePrefrenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The area data job. The licence server (the stub) refuses ResourceList's activation request, so
 * the area tests begin behind it by calling onActivated(), as a successful activation would.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceListTest {

	/**
	 * The application's default preferences, the same store the PrefUtils getters read in the
	 * assertions.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private ResourceList areaList() {
		StubTestSupport.startStub();
		// What a registration leaves behind: the register token.
		PrefUtils.setRegisterToken(prefs.edit(), "reg-token");
		// Built only after the register token is seeded.
		ResourceList activity = Robolectric.setupActivity(ResourceList.class);
		// onActivated shows the loading view and asks for the area list; the view is hidden again
		// once rows arrive.
		activity.onActivated();
		assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
		StubTestSupport.waitFor(() -> activity.areaListView.getCount() > 0);
		assertEquals(View.GONE, activity.loadingView.getVisibility());
		return activity;
	}

	@Test
	public void clickedAreaIsDownloadedUnpackedAndLoaded() {
		ResourceList activity = areaList();
		// A line of another area, which keeps its point.
		LineInfo other = new LineInfo();
		other.setLineName("温江");
		other.setAreaCode("510115");
		other.setOperationPoints(Arrays.asList(new OperationPoint()));
		LineInfoDao.insertLine(activity, other, true);
		ListView list = activity.areaListView;
		assertEquals("成都市", list.getItemAtPosition(0));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The download, unpacking and import all complete before the activity finishes.
		StubTestSupport.waitFor(activity::isFinishing);

		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("510100", SharePrefrenceUtil.getCurrentAreaCode());
		assertEquals("510100", App.instance.database.getName());
		// Sound files are unpacked under the storage directory in the 510100 folder's ItemSound
		// subfolder.
		assertTrue(new File(App.instance.getStorageDir(), "510100/ItemSound/40100.wav").isFile());

		ExamItem start = item(ExamItemDao.queryAllExamItemInfos(activity, true), "41600");
		// Item 41600's names, sounds and teaching sounds are each stored as comma-joined strings.
		assertEquals("灯光模拟一,灯光模拟二", start.getName());
		assertEquals("41600_1.wav,41600_2.wav", start.getSound());
		assertEquals("41600_1j.wav,41600_2j.wav", start.getTeachingSound1());
		List<DeductItem> deducts = item(ExamItemDao.queryAllExamItemInfos(activity, true), "40200").getDeductItems();
		assertEquals(2, deducts.size());
		// The order of the two deduct items is not fixed, so the one named 4020001 is picked by
		// name.
		DeductItem deduct = deducts.get(0).getItemName().equals("4020001") ? deducts.get(0) : deducts.get(1);
		assertEquals("40200", deduct.getItemCode());
		assertEquals("起步时车辆后溜距离大于30厘米", deduct.getDescription());
		assertEquals(100, deduct.getScore());
		assertEquals("4020001.wav", deduct.getSound());
		assertEquals(3, item(ExamItemDao.queryAllExamItemInfos(activity, true), "11111").getDeductItems().size());
		assertEquals(2, item(ExamItemDao.queryAllExamItemInfos(activity, false), "20100").getDeductItems().size());
		// 40100 is a road item only and is not found among the site items.
		assertNull(item(ExamItemDao.queryAllExamItemInfos(activity, false), "40100"));

		List<LineInfo> lines = LineInfoDao.queryAllLineInfos(activity, true);
		assertEquals(2, lines.size());
		assertEquals(1, lines.get(1).getOperationPoints().size());
		assertEquals("Line1", lines.get(0).getLineName());
		assertEquals("510100", lines.get(0).getAreaCode());
		List<OperationPoint> points = lines.get(0).getOperationPoints();
		assertEquals(4, points.size());
		// The first-manual point may come first or last in the list, so either end is taken.
		OperationPoint flagged = points.get(0).isFirstManualOperation() ? points.get(0) : points.get(3);
		assertTrue(flagged.isFirstManualOperation());
		assertEquals("40100", flagged.getItemCode());
		assertEquals("上车准备", flagged.getExamName());
		assertEquals(30.657f, flagged.getLatitude(), 1e-4);
		assertEquals(90, flagged.getDirection());
	}

	/**
	 * Linear search by code; returns null when no item matches.
	 */
	private static ExamItem item(List<ExamItem> items, String code) {
		for (ExamItem item : items) {
			if (code.equals(item.getCode())) {
				return item;
			}
		}
		return null;
	}

	@Test
	public void brokenZipGivesFailureDialog() throws IOException {
		ResourceList activity = areaList();
		// A file that is not a zip is placed at the 510100.zip path before the click. The test
		// expects the failure dialog and expects the activity to stay open.
		FileOutputStream out = new FileOutputStream(new File(App.instance.getStorageDir(), "510100.zip"));
		out.write("not a zip".getBytes("UTF-8"));
		out.close();
		activity.areaListView.performItemClick(activity.areaListView.getChildAt(0), 0, 0);
		// The progress dialog comes first, then the failure dialog.
		StubTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "初始化系统资源失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aDownloadWhoseFileCannotBeOpenedThrowsThatError() {
		StubTestSupport.startStub();
		File dest = new File(App.instance.getStorageDir(), "missing/510100.zip.tmp");
		// The missing parent folder means the destination cannot be opened, and download throws
		// FileNotFoundException instead of returning.
		assertThrows(FileNotFoundException.class,
				() -> HttpDownloader.getInstance().download(InitConfigTask.TEST_FILE_URL, dest, null));
	}

	/** ActivationTaskListener's branches for the activation answer (request 1). */
	@Test
	public void activationResultBranches() {
		// With no book token stored, -1 gives only a toast: no dialog and no finish.
		ResourceList activity = answer("-1");
		assertEquals("注册码获取失败，请稍候重试", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(activity.isFinishing());

		PrefUtils.setBookToken(prefs.edit(), "BOOK1234BOOK1234");
		// With a book token stored, -1 shows that token in a dialog.
		answer("-1");
		assertEquals("BOOK1234BOOK1234", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Both 404 and 0 clear the book token to an empty string, finish the activity and open
		// RegisterActivity.
		for (String result : new String[] { "404", "0" }) {
			PrefUtils.setBookToken(prefs.edit(), "BOOK1234BOOK1234");
			activity = answer(result);
			assertTrue(activity.isFinishing());
			assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertEquals("", PrefUtils.getBookToken(activity));
		}

		// Any other result is stored as the active token, and onActivated follows.
		activity = answer("ACTIVE-TOKEN");
		assertEquals("ACTIVE-TOKEN", PrefUtils.getActiveToken(activity));
		// onActivated: the area list is asked for (here without a register token, so no request goes out).
		assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
		assertEquals("令牌丢失，请重新注册", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Each call builds a fresh activity and delivers the result as request 1.
	 */
	private static ResourceList answer(String result) {
		ResourceList activity = Robolectric.setupActivity(ResourceList.class);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Result", result);
		new ActivationTaskListener(activity).onSuccess(1, map);
		return activity;
	}
}

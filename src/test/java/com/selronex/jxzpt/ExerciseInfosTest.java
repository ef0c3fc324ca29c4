/*
 * Robolectric test that seeds two students and three exercise records, opens ExerciseInfosActivity
 * and checks the three lists it shows by reading back every TextView of each row. record builds a
 * LineDetail with its ExamRecord deductions and saves it through the DAO. texts and collect
 * flatten a ListView's rows into nested string lists, so a whole screen compares as one string.
 * deducted digs the deduction list out of the dialog's custom view. StudentInfoTest.idle runs
 * between each action and the read that follows it.
 */
package com.selronex.jxzpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selronex.jxzpt.db.dao.ExerciseInfoDao;
import com.selronex.jxzpt.db.entity.ExamRecord;
import com.selronex.jxzpt.db.entity.LineDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Exercise records (job 12): the students, a student's records newest first, a record's deductions
 * in the dialog; records saved through ExerciseInfoDao as the exam screens save them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseInfosTest {

	@Test
	public void aStudentsRecordsShowNewestFirstAndARecordsDeductionsOpenInTheDialog() {
		StudentInfoTest.student("110101199001010011", "张一", null, null, null);
		StudentInfoTest.student("110101199001010022", "李二", null, null, null);
		// Records are saved out of date order; the second student owns the oldest and the newest,
		// and only the newest has deductions.
		record("110101199001010022", false, 100, "2013-05-01 08:00", "2013-05-01 08:10");
		record("110101199001010011", false, 90, "2013-05-02 08:00", "2013-05-02 08:10", "压线");
		record("110101199001010022", true, 80, "2013-05-03 08:00", "2013-05-03 08:30", "未打转向灯", "急刹车");
		ExerciseInfosActivity activity = Robolectric.setupActivity(ExerciseInfosActivity.class);
		StudentInfoTest.idle();
		ListView students = (ListView) activity.findViewById(R.id.lvStudents);
		// Each student row holds a single text.
		assertEquals("[[张一], [李二]]", texts(students));

		// Position 1 is the second student, who owns the first and third records.
		shadowOf(students).performItemClick(1);
		StudentInfoTest.idle();
		ListView records = (ListView) activity.findViewById(R.id.lvExerciseInfos);
		// Newest first. A road record shows as 科目三 and a field record as 科目二, followed by score,
		// points off (100 - score, so 80 gives 20), start and end.
		assertEquals("[[科目三, 80, 20, 2013-05-03 08:00, 2013-05-03 08:30], "
				+ "[科目二, 100, 0, 2013-05-01 08:00, 2013-05-01 08:10]]", texts(records));

		shadowOf(records).performItemClick(0);
		StudentInfoTest.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Deduction rows are numbered from 1 and show the reason and its 10 points.
		assertEquals("[[1, 未打转向灯, 10], [2, 急刹车, 10]]", texts(deducted(dialog)));
		dialog.dismiss();
		// Row 1 is the record with no deductions, so clicking it opens no dialog and the latest
		// dialog is still the dismissed one.
		shadowOf(records).performItemClick(1);
		StudentInfoTest.idle();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Saves a record the way RoadExamActivity's saveExamRecord does, with 10 off per deduction. */
	private static void record(String idCard, boolean road, int score, String start, String end, String... reasons) {
		LineDetail record = new LineDetail();
		record.setScore(score);
		// Derived from the score, for example 80 gives 20, which the list shows after the score.
		record.setDeductValue(100 - score);
		record.setTimes(600);
		record.setStartDT(start);
		record.setEndDT(end);
		record.setStuIDCard(idCard);
		record.setRoad(road);
		List<ExamRecord> deductions = new ArrayList<>();
		for (String reason : reasons) {
			ExamRecord deduction = new ExamRecord();
			deduction.setName("学员");
			deduction.setDeductReason(reason);
			deduction.setExamCode("40100");
			deduction.setScore(10);
			deductions.add(deduction);
		}
		record.setDeductInfos(deductions);
		// Saved with the application context, so no activity needs to exist yet.
		ExerciseInfoDao.insertExersiceInfo(RuntimeEnvironment.getApplication(), record);
	}

	private static ListView deducted(AlertDialog dialog) {
		// The dialog's custom frame holds one container whose first child is the deduction list;
		// this path breaks if the dialog layout nests differently.
		return (ListView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0))
				.getChildAt(0);
	}

	/** The texts of each row a list shows. */
	private static String texts(ListView list) {
		List<List<String>> rows = new ArrayList<>();
		// Only rows that are laid out are counted, which is all of them for these short lists.
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> row = new ArrayList<>();
			collect(list.getChildAt(i), row);
			rows.add(row);
		}
		return rows.toString();
	}

	private static void collect(View view, List<String> texts) {
		// Depth-first, so texts come in layout order; views that are neither a TextView nor a
		// ViewGroup add nothing.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}

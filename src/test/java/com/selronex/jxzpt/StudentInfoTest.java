/*
 * Drives the student screens the way a user would. The list screen starts the edit screen for a
 * result; the test builds that screen from a parcelled copy of the intent, fills and saves it, and
 * back returns the parcelled result so the list reloads. rows reads names off the list's child
 * views, and the DAO is queried directly for what was stored. The spinner picks one of three
 * categories, and the search field narrows within it.
 */
package com.selronex.jxzpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selronex.jxzpt.db.dao.StudentInfoDao;
import com.selronex.jxzpt.db.entity.StudentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Students (job 11): the list under its three categories, search, add, edit and delete through
 * StudentInfoMainActivity and StudentInfoEditActivity, kept in the database through DBProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentInfoTest {

	@Test
	public void addEditAndDeleteAStudentThroughTheScreens() {
		// A student with no end dates, so it sits in category 0 next to the one added below.
		student("110101199001010022", "李二", null, null, null);
		StudentInfoMainActivity main = Robolectric.setupActivity(StudentInfoMainActivity.class);
		idle();
		main.findViewById(R.id.btnAddStu).performClick();
		Intent add = shadowOf(main).getNextStartedActivityForResult().intent;
		StudentInfoEditActivity edit = Robolectric.buildActivity(StudentInfoEditActivity.class, parcelled(add))
				.setup().get();
		text(edit, R.id.etName, "张三");
		text(edit, R.id.etIDCard, "510124199001011234");
		text(edit, R.id.etPhone1, "13800000000");
		edit.findViewById(R.id.etSubjectEnd1).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 2 is March and the field reads 2013-03-05.
		picker.updateDate(2013, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2013-03-05", ((EditText) edit.findViewById(R.id.etSubjectEnd1)).getText().toString());
		edit.findViewById(R.id.btnSave).performClick();
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		// The DAO lists the new student at index 1, while the list screen shows it first, above
		// the seeded one.
		StudentInfo stored = (StudentInfo) StudentInfoDao.queryAllStudentInfo(main).get(1);
		assertEquals("张三", stored.getName());
		assertEquals("2013-03-05", stored.getSubject1EndDT());
		assertEquals("13800000000", stored.getPhoneNumber1());
		back(main, add, edit);
		assertEquals("[张三, 李二]", rows(main));

		ListView list = (ListView) main.findViewById(R.id.lvStudents);
		// Opening a stored student disables the id card field, and saving then updates rather than
		// inserts.
		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
		edit = Robolectric.buildActivity(StudentInfoEditActivity.class, parcelled(open)).setup().get();
		EditText idCard = (EditText) edit.findViewById(R.id.etIDCard);
		assertFalse(idCard.isEnabled());
		assertEquals("510124199001011234", idCard.getText().toString());
		text(edit, R.id.etName, "张四");
		edit.findViewById(R.id.btnSave).performClick();
		assertEquals("更新成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("张四", ((StudentInfo) StudentInfoDao.queryAllStudentInfo(main).get(1)).getName());
		back(main, open, edit);
		assertEquals("[张四, 李二]", rows(main));

		// Negative on the delete question keeps both students; positive removes the row from the
		// database and from the list.
		list.getChildAt(0).findViewById(R.id.btnItemDelete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(2, StudentInfoDao.queryAllStudentInfo(main).size());
		list.getChildAt(0).findViewById(R.id.btnItemDelete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("李二", only(StudentInfoDao.queryAllStudentInfo(main)).getName());
		assertEquals("[李二]", rows(main));
		Spinner spinner = (Spinner) main.findViewById(R.id.subjects);
		// Switching the category away and back reloads the same rows.
		spinner.setSelection(1);
		idle();
		spinner.setSelection(0);
		idle();
		assertEquals("[李二]", rows(main));

		// An edit that fills subject 3, and an add with subject 2, leave category 0 for their own.
		shadowOf(list).performItemClick(0);
		open = shadowOf(main).getNextStartedActivityForResult().intent;
		edit = Robolectric.buildActivity(StudentInfoEditActivity.class, parcelled(open)).setup().get();
		// After this edit and the add below, category 0 is empty. Category 1 holds the new student
		// with only a subject 2 date, and category 2 holds the edited one.
		text(edit, R.id.etSubjectEnd3, "2013-05-01");
		edit.findViewById(R.id.btnSave).performClick();
		back(main, open, edit);
		main.findViewById(R.id.btnAddStu).performClick();
		add = shadowOf(main).getNextStartedActivityForResult().intent;
		edit = Robolectric.buildActivity(StudentInfoEditActivity.class, parcelled(add)).setup().get();
		text(edit, R.id.etName, "王五");
		text(edit, R.id.etIDCard, "510124199001015555");
		text(edit, R.id.etSubjectEnd2, "2013-01-01");
		edit.findViewById(R.id.btnSave).performClick();
		back(main, add, edit);
		assertEquals("[]", rows(main));
		spinner.setSelection(1);
		idle();
		assertEquals("[王五]", rows(main));
		spinner.setSelection(2);
		idle();
		assertEquals("[李二]", rows(main));
	}

	/** Categories: no subject 2-4 end date; subject 2 only; subject 3 or 4. Search stays within one. */
	@Test
	public void categoriesFilterByEndDatesAndSearchStaysInTheCategory() {
		// Blank end dates count as none. The 0011 student, with a space as subject 3 date, stays
		// in category 0. 0022, with a subject 2 date and an empty subject 3, goes to 1 along with
		// 0055. 0033, with subjects 2 and 3, and 0044, with subject 4 only, go to 2.
		student("110101199001010011", "张一", null, " ", null);
		student("110101199001010022", "李二", "2013-01-01", "", null);
		student("110101199001010033", "张三", "2013-01-01", "2013-05-01", null);
		student("110101199001010044", "王四", null, null, "2013-06-01");
		student("110101199001010055", "张五", "2013-01-01", null, null);
		StudentInfoMainActivity main = Robolectric.setupActivity(StudentInfoMainActivity.class);
		idle();
		assertEquals("[张一]", rows(main));
		Spinner spinner = (Spinner) main.findViewById(R.id.subjects);
		spinner.setSelection(1);
		idle();
		assertEquals("[李二, 张五]", rows(main));
		// Of 0022 and 0055 in category 1, only 0055's name contains the fragment typed.
		text(main, R.id.etStuName, "张");
		idle();
		assertEquals("[张五]", rows(main));
		// The search is cleared before switching, so category 2 shows unfiltered.
		text(main, R.id.etStuName, "");
		spinner.setSelection(2);
		idle();
		assertEquals("[张三, 王四]", rows(main));
	}

	@Test
	public void saveRefusesABlankNameOrIdCardAWrongLengthAndAStoredIdCard() {
		student("510124199001011234", "李二", null, null, null);
		StudentInfoEditActivity edit = Robolectric.setupActivity(StudentInfoEditActivity.class);
		// Each row fails one check: a blank name (with a valid 15-character id card), a blank id
		// card, 17 characters, then the id card already stored. Every refusal leaves the screen
		// open and the database unchanged.
		String[][] refused = { { "", "510124900101123", "学员姓名不能为空！" },
				{ "张三", "", "学员身份证号码不能为空！" },
				{ "张三", "51012419900101123", "身份证位数不正确,重请填写！" },
				{ "张三", "510124199001011234", "保存失败,请检查后重试!" } };
		for (String[] fields : refused) {
			text(edit, R.id.etName, fields[0]);
			text(edit, R.id.etIDCard, fields[1]);
			edit.findViewById(R.id.btnSave).performClick();
			assertEquals(fields[2], ShadowToast.getTextOfLatestToast());
		}
		assertFalse(edit.isFinishing());
		assertEquals("李二", only(StudentInfoDao.queryAllStudentInfo(edit)).getName());
		// The 15-character id card is accepted once a name is present; the name left from the last
		// row is reused.
		text(edit, R.id.etIDCard, "510124900101123");
		edit.findViewById(R.id.btnSave).performClick();
		assertTrue(edit.isFinishing());
		assertEquals(2, StudentInfoDao.queryAllStudentInfo(edit).size());
	}

	/** The screens hand a student on in an intent: every field comes back from the parcel as it went in. */
	@Test
	public void studentSurvivesAParcelRoundTrip() {
		// Ten distinct values let the round trip catch any two fields swapped between write and
		// read. readParcelable needs StudentInfo's class loader to find its CREATOR.
		StudentInfo student = new StudentInfo();
		String[] values = { "张三", "510124199001011234", "13800000000", "13900000000", "2013-01-01", "备注",
				"2013-02-01", "2013-03-01", "2013-04-01", "2013-05-01" };
		student.setName(values[0]);
		student.setIdCard(values[1]);
		student.setPhoneNumber1(values[2]);
		student.setPhoneNumber2(values[3]);
		student.setRegistrationDT(values[4]);
		student.setRemark(values[5]);
		student.setSubject1EndDT(values[6]);
		student.setSubject2EndDT(values[7]);
		student.setSubject3EndDT(values[8]);
		student.setSubject4EndDT(values[9]);
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(student, 0);
		parcel.setDataPosition(0);
		StudentInfo copy = parcel.readParcelable(StudentInfo.class.getClassLoader());
		String[] read = { copy.getName(), copy.getIdCard(), copy.getPhoneNumber1(), copy.getPhoneNumber2(),
				copy.getRegistrationDT(), copy.getRemark(), copy.getSubject1EndDT(), copy.getSubject2EndDT(),
				copy.getSubject3EndDT(), copy.getSubject4EndDT() };
		assertEquals(Arrays.asList(values), Arrays.asList(read));
	}

	/**
	 * Subject 1 is never set, since the categories depend only on subject 2 to 4 end dates.
	 */
	static void student(String idCard, String name, String end2, String end3, String end4) {
		StudentInfo student = new StudentInfo();
		student.setIdCard(idCard);
		student.setName(name);
		student.setSubject2EndDT(end2);
		student.setSubject3EndDT(end3);
		student.setSubject4EndDT(end4);
		StudentInfoDao.insertStudentInfo(RuntimeEnvironment.getApplication(), student);
	}

	/** An intent as the other screen receives it: through a parcel, as between screens on a device. */
	private static Intent parcelled(Intent intent) {
		// Reading back from a Parcel gives a fresh Intent whose extras must be unmarshalled, so a
		// student that does not parcel correctly fails here instead of being passed by reference.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** Hands the edit screen's result back to the list, as the system does when it finishes. */
	private static void back(Activity main, Intent request, Activity edit) {
		// The result intent is parcelled too, and idle then lets the list reload.
		shadowOf(main).receiveResult(request, shadowOf(edit).getResultCode(),
				parcelled(shadowOf(edit).getResultIntent()));
		idle();
	}

	private static String rows(Activity main) {
		ListView list = (ListView) main.findViewById(R.id.lvStudents);
		List<String> names = new ArrayList<>();
		// Only laid-out child views are read, in screen order; the result prints as [a, b].
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvItemStuName)).getText().toString());
		}
		return names.toString();
	}

	private static StudentInfo only(List students) {
		assertEquals(1, students.size());
		return (StudentInfo) students.get(0);
	}

	private static void text(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void idle() {
		// Runs every main-looper task due now without moving the clock, which is enough for list
		// reloads and dialog clicks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * One listener serves both the cancel and save buttons of StudentInfoEditActivity, told apart by
 * view identity. Save first runs the activity's isValid check. It then inserts a new StudentInfo
 * when the activity holds no student, or updates the held one otherwise. On success it returns the
 * student to the caller under the "StudentInfo" extra with RESULT_OK and finishes.
 */
package com.selronex.jxzpt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selronex.jxzpt.db.dao.StudentInfoDao;
import com.selronex.jxzpt.db.entity.StudentInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 保存学员信息事件监听。
 * 
 */
class SaveClickListener implements View.OnClickListener {

	/** 封装的Activity。 */
	final StudentInfoEditActivity activity;

	/**
	 * Constructor。
	 * 
	 * @param activity
	 */
	SaveClickListener(StudentInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.cancelButton) {
			activity.finish();
		} else if (v == activity.saveButton) {
			if (!activity.isValid()) {
				return;
			}
			// Only the insert path checks name and ID card here; the update path relies on isValid
			// alone.
			if (activity.student == null) { // insert
				String name = activity.nameField.getText().toString();
				String idCard = activity.idCardField.getText().toString();
				if("".equals(name)){
					Toast.makeText(activity, "学员姓名不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (idCard == null || "".equals(idCard)) {
					Toast.makeText(activity, "学员身份证号码不能为空！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// The ID card number must be 15 or 18 characters long; a 17-character entry is
				// rejected with a toast and nothing is saved.
				if (idCard.length() != 15 && idCard.length() != 18) {
					Toast.makeText(activity, "身份证位数不正确,重请填写！", Toast.LENGTH_SHORT)
					.show();
					return;
				}

				StudentInfo student = new StudentInfo();
				student.setIdCard(idCard);
				student.setName(name);
				student.setPhoneNumber1(activity.phoneField.getText().toString());
				student.setSubject1EndDT(activity.subjectEndField1.getText().toString());
				student.setSubject2EndDT(activity.subjectEndField2.getText().toString());
				student.setSubject3EndDT(activity.subjectEndField3.getText().toString());
				student.setSubject4EndDT(activity.subjectEndField4.getText().toString());
				student.setRemark(activity.remarkField.getText().toString());
				Date date = new Date();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				// The registration date is today in yyyy-MM-dd, taken from the device clock at the
				// moment of saving.
				student.setRegistrationDT(simpleDateFormat.format(date));

				// A null result from insertStudentInfo counts as failure; the activity stays open
				// so the user can retry.
				if (StudentInfoDao.insertStudentInfo(activity, student) == null) {
					Toast.makeText(activity, "保存失败,请检查后重试!",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity, "保存成功!", Toast.LENGTH_LONG).show();
					Intent data = new Intent();
					data.putExtra("StudentInfo", student);
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				}
			} else { // update
				// The ID card number is not read back from the form on update, so the stored key
				// stays the same.
				activity.student.setName(activity.nameField.getText().toString());
				activity.student.setPhoneNumber1(activity.phoneField.getText().toString());
				activity.student.setSubject1EndDT(activity.subjectEndField1.getText()
						.toString());
				activity.student.setSubject2EndDT(activity.subjectEndField2.getText()
						.toString());
				activity.student.setSubject3EndDT(activity.subjectEndField3.getText()
						.toString());
				activity.student.setSubject4EndDT(activity.subjectEndField4.getText()
						.toString());
				activity.student.setRemark(activity.remarkField.getText().toString());
				Date date = new Date();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				// Every successful update also resets the registration date to today.
				activity.student.setRegistrationDT(simpleDateFormat.format(date));
				int updatedRows = StudentInfoDao.updateStudentInfo(activity,
						activity.student);
				// Zero updated rows counts as failure; any positive count returns the edited
				// student to the caller.
				if (updatedRows == 0) {
					Toast.makeText(activity, "保存失败,请检查后重试!",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity, "更新成功!", Toast.LENGTH_LONG).show();
					Intent data = new Intent();
					data.putExtra("StudentInfo", activity.student);
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				}
			}
		}
	}
}

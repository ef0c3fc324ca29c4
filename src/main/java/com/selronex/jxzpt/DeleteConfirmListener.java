/*
 * Handles the positive button of the delete dialog. It deletes the chosen student from the
 * database by ID card number, then removes that same object from the in-memory lists and refreshes
 * the list, or shows a toast if no row was deleted.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selronex.jxzpt.db.dao.StudentInfoDao;
import com.selronex.jxzpt.db.entity.StudentInfo;

/**
 * 删除学员确认选择事件监听。
 * 
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	/** 所属的适配器。 */
	final StudentInfoAdapter adapter;

	private final StudentInfo student;

	/**
	 * Constructor。
	 * 
	 * @param adapter
	 */
	DeleteConfirmListener(StudentInfoAdapter adapter, StudentInfo student) {
		this.adapter = adapter;
		this.student = student;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The count of deleted rows decides the outcome; 0 means no row matched the ID card
		// number.
		int number = StudentInfoDao.deleteStudentInfo(adapter.activity, student.getIdCard());
		if (number > 0) {
			adapter.students.remove(student);
			// The category and the full set hold it too: else a category switch shows it again.
			adapter.activity.displayList.remove(student);
			adapter.activity.allStudents.remove(student);
			// The refresh goes through the activity's adapter field, not the adapter this listener
			// was built with.
			adapter.activity.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(adapter.activity, "Delete error.",
					Toast.LENGTH_LONG).show();
		}
	}
}

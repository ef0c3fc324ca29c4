/*
 * Binds a list of StudentInfo objects to rows showing a 1-based number, name, phone, remark, and a
 * delete button. The adapter itself listens to every delete button. It finds the student through
 * the position stored in the button's tag and asks for confirmation; DeleteConfirmListener then
 * removes the student from the database and from the lists.
 */
package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.selronex.jxzpt.db.entity.StudentInfo;

import java.util.List;

/**
 * 学员信息列表适配器。
 * 
 */
class StudentInfoAdapter extends BaseAdapter implements View.OnClickListener {
	/** 学员信息列表。 */
	List students;
	/** 宿主Activity。 */
	final StudentInfoMainActivity activity;

	public StudentInfoAdapter(StudentInfoMainActivity activity,
			List students) {
		this.activity = activity;
		this.students = students;
	}

	public StudentInfo getStudent(int index) {
		return (StudentInfo) students.get(index);
	}

	/**
	 * Swaps in a new list and redraws at once; the adapter keeps this reference, so later changes
	 * to that list show after the next notify.
	 */
	public void setStudents(List students) {
		this.students = students;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return students.size();
	}

	@Override
	public Object getItem(int position) {
		return getStudent(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentInfoViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new StudentInfoViewHolder(this);
			convertView = this.activity.getLayoutInflater().inflate(
					R.layout.student_info_list_item, null);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tvItemStuName);
			viewHolder.telText = (TextView) convertView
					.findViewById(R.id.tvItemStuTel);
			viewHolder.numberText = (TextView) convertView
					.findViewById(R.id.tvStuNumber);
			viewHolder.remarkText = (TextView) convertView
					.findViewById(R.id.tvItemRemark);
			viewHolder.deleteButton = (Button) convertView
					.findViewById(R.id.btnItemDelete);
		} else {
			viewHolder = (StudentInfoViewHolder) convertView.getTag();
		}
		StudentInfo student = (StudentInfo) students.get(position);
		// The number shown is position + 1, so the first row shows "1"; it is only display and is
		// not stored.
		viewHolder.numberText.setText("" + (position + 1));
		viewHolder.nameText.setText(student.getName());
		viewHolder.telText.setText(student.getPhoneNumber1());
		viewHolder.remarkText.setText(student.getRemark());
		viewHolder.deleteButton.setOnClickListener(this);
		// The position tag is rewritten on every bind because a recycled row's button moves to a
		// different position.
		viewHolder.deleteButton.setTag(Integer.valueOf(position));
		convertView.setTag(viewHolder);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the position from the last bind of this row; the student is fetched now and
		// passed to the confirm listener, so the deletion targets this exact object.
		final int position = (Integer) v.getTag();
		System.out.println("view Position:" + v.getTag());
		final StudentInfo student = (StudentInfo) students.get(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle("提示");
		builder.setMessage("请确定是否删除:'" + student.getName() + "'?");
		builder.setNegativeButton("取消", new DeleteCancelListener(this));
		builder.setPositiveButton("确定", new DeleteConfirmListener(this,
				student));
		builder.create().show();
	}
}

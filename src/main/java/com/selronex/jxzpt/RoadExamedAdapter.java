/*
 * Feeds the activity's students list into a list of examined students, showing only each student's
 * name. It uses the same holder-in-tag recycling as the other adapters, and getItemId simply
 * returns the position.
 */
package com.selronex.jxzpt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronex.jxzpt.db.entity.StudentInfo;

/**
 * 已考学员列表适配器。
 * 
 */
class RoadExamedAdapter extends BaseAdapter {
	/** 宿主Activity。 */
	final ExerciseInfosActivity activity;

	/**
	 * Constructor。
	 * 
	 * @param activity
	 */
	RoadExamedAdapter(ExerciseInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.students.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.students.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoadExamedViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new RoadExamedViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(
					R.layout.road_examed_list_item, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tvExamedName);
		} else {
			viewHolder = (RoadExamedViewHolder) convertView.getTag();
		}
		// The list holds plain objects, so each entry is cast to StudentInfo; anything else in it
		// would throw ClassCastException here.
		StudentInfo student = (StudentInfo) activity.students.get(position);
		viewHolder.nameView.setText(student.getName());
		// The holder is tagged on every call, so a new row has it before the list recycles that
		// row.
		convertView.setTag(viewHolder);
		return convertView;
	}
}

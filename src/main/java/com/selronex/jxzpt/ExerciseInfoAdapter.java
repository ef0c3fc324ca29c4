/*
 * Feeds the activity's exerciseInfos list into a ListView, one row per training record, showing
 * scores, start and end times, and subject type. Rows are recycled through an
 * ExerciseInfoViewHolder kept in the view's tag.
 */
package com.selronex.jxzpt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronex.jxzpt.db.entity.LineDetail;

/**
 * 训练记录适配器。
 * 
 */
class ExerciseInfoAdapter extends BaseAdapter {
	/** 宿主Activity。 */
	final ExerciseInfosActivity activity;

	/**
	 * Constructor。
	 * 
	 * @param activity
	 */
	ExerciseInfoAdapter(ExerciseInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.exerciseInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.exerciseInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExerciseInfoViewHolder viewHolder = null;
		// Only a newly inflated row looks up its child views; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.exercise_info_item, null);
			viewHolder = new ExerciseInfoViewHolder(this);
			viewHolder.deductScoreView = (TextView) convertView
					.findViewById(R.id.deductScore);
			viewHolder.scoreView = (TextView) convertView
					.findViewById(R.id.score);
			viewHolder.endTimeView = (TextView) convertView
					.findViewById(R.id.endTime);
			viewHolder.beginTimeView = (TextView) convertView
					.findViewById(R.id.beginTime);
			viewHolder.subjectTypeView = (TextView) convertView
					.findViewById(R.id.subjectType);
		} else {
			viewHolder = (ExerciseInfoViewHolder) convertView.getTag();
		}
		LineDetail exerciseInfo = activity.exerciseInfos.get(position);
		viewHolder.deductScoreView.setText(String.valueOf(exerciseInfo
				.getDeductValue()));
		viewHolder.scoreView.setText(String.valueOf(exerciseInfo
				.getScore()));
		viewHolder.endTimeView.setText(exerciseInfo.getEndDT());
		viewHolder.beginTimeView.setText(exerciseInfo.getStartDT());
		// Road records are labelled 科目三; every other record is labelled 科目二.
		viewHolder.subjectTypeView.setText(exerciseInfo
				.isRoad() ? "科目三" : "科目二");
		// Tagging on every call makes sure a freshly inflated row carries its holder before it is
		// recycled.
		convertView.setTag(viewHolder);
		return convertView;
	}
}

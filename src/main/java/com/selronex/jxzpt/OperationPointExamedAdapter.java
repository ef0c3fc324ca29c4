/*
 * Shows the place-exam activity's examedPoints as rows of exam names. Each row whose entry in the
 * parallel examedFlags array is true is highlighted with the title background colour, and the rest
 * are transparent. Rows are recycled through an ExamedViewHolder kept as the view's tag.
 */
package com.selronex.jxzpt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronex.jxzpt.entity.OperationPoint;

class OperationPointExamedAdapter extends BaseAdapter {

	final PlaceExamActivity activity;

	OperationPointExamedAdapter(PlaceExamActivity placeExamActivity) {
		this.activity = placeExamActivity;
	}

	/**
	 * 返回数据集中数据的记录数量
	 */
	@Override
	public int getCount() {
		return activity.examedPoints.size();
	}

	/**
	 * 返回数据集中的某条数据对象
	 */
	@Override
	public Object getItem(int i) {
		return activity.examedPoints.get(i);
	}

	/**
	 * 返回某条数据的标识
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * 附加参数:view：预实例化的视图 parent：父容器（框架）
	 */
	@Override
	public View getView(final int i, View view, ViewGroup parent) {
		ExamedViewHolder viewHolder = null;
		if (null == view) {
			view = activity.getLayoutInflater().inflate(R.layout.road_examed_list_item, null);
            viewHolder = new ExamedViewHolder(this);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tvExamedName);
		} else {
			viewHolder = (ExamedViewHolder) view.getTag();
		}

		OperationPoint point = activity.examedPoints.get(i);
		viewHolder.nameView.setText(point.getExamName());
		// examedFlags is read by the same index as examedPoints, so it needs an entry for every
		// point.
		if (activity.examedFlags[i]) {
            view.setBackgroundResource(R.color.title_background_color);
        } else {
            view.setBackgroundResource(R.color.transparent);
        }
		// The holder is stored on every bind, so a recycled view always carries it back.
		view.setTag(viewHolder);
		return view;
	}
}

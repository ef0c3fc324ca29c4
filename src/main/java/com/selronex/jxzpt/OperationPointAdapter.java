/*
 * Lists the activity's operationPoints as numbered rows of exam names and keeps a selected row
 * position, where -1 means no selection. setSelectedPosition stores the position and redraws at
 * once. onClick expects a view whose tag is an Integer row position and opens a delete
 * confirmation. That dialog's positive button hands the point to OperationPointDeleteListener.
 */
package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selronex.jxzpt.entity.OperationPoint;

class OperationPointAdapter extends BaseAdapter implements
		View.OnClickListener {
	final LineConfigActivity activity;

	/**
	 * 列表被选中的行号
	 */
	private int selectedPosition = -1;

	public OperationPointAdapter(LineConfigActivity lineConfigActivity) {
		this.activity = lineConfigActivity;
	}

	/**
	 * The redraw happens here, so callers need no separate notifyDataSetChanged.
	 */
	public void setSelectedPosition(int sp) {
		this.selectedPosition = sp;
		notifyDataSetChanged();
	}

	/**
	 * 返回数据集中数据的记录数量
	 */
	@Override
	public int getCount() {
		return activity.operationPoints.size();
	}

	/**
	 * 返回数据集中的某条数据对象
	 */
	@Override
	public Object getItem(int i) {
		return activity.operationPoints.get(i);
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
	public View getView(int i, View view, ViewGroup parent) {
		OperationPointViewHolder viewHolder = null;
		if (null == view) {
			viewHolder = new OperationPointViewHolder(this);
			view = activity.getLayoutInflater().inflate(
					R.layout.operation_point_item, null);
			viewHolder.numberView = (TextView) view
					.findViewById(R.id.tvNumber);
			viewHolder.nameView = (TextView) view
					.findViewById(R.id.tvExamName);
		} else {
			viewHolder = (OperationPointViewHolder) view.getTag();
		}
		OperationPoint point = activity.operationPoints.get(i);
		viewHolder.nameView.setText(point.getExamName());
		// Numbering is 1-based with a trailing dot, so row 0 shows "1.".
		viewHolder.numberView.setText(String.valueOf((i + 1)) + ".");
		view.setTag(viewHolder);
		return view;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must hold an Integer row position, or this cast fails.
		int itemPosition = (Integer) v.getTag();
		System.out.println("view Position:" + v.getTag());
		OperationPoint point = activity.operationPoints.get(itemPosition);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Alert");
		builder.setMessage("Do you want delete:" + point.getExamName());
		builder.setNegativeButton("Cancel", new OperationPointCancelListener(this));
		// The point object is handed over rather than its index, so the delete removes that exact
		// entry.
		builder.setPositiveButton("Delete", new OperationPointDeleteListener(this,point));
		AlertDialog alert = builder.create();
		alert.show();
	}
}

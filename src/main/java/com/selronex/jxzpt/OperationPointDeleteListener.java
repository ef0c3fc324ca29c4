/*
 * Deletes one operation point by id from the database chosen by the activity's isRoad flag. Only
 * when a row was affected does it remove the point from the activity's list and redraw through the
 * activity's pointAdapter; otherwise it shows an error toast.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selronex.jxzpt.db.dao.OperationPointDao;
import com.selronex.jxzpt.entity.OperationPoint;

class OperationPointDeleteListener implements DialogInterface.OnClickListener {
	final OperationPointAdapter adapter;

	private final OperationPoint point;

	OperationPointDeleteListener(OperationPointAdapter operationPointAdapter,OperationPoint point) {
		this.adapter = operationPointAdapter;
		this.point = point;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int affectRows = OperationPointDao.deleteOperationById(adapter.activity,point.getId(),adapter.activity.isRoad);
		if (affectRows > 0) {
			adapter.activity.operationPoints.remove(point);
			adapter.activity.pointAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(adapter.activity, "Delete error.", Toast.LENGTH_LONG)
					.show();
		}
	}
}

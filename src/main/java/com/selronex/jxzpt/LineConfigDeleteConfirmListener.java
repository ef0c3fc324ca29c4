/*
 * Confirms deletion of the activity's selected operation point. It deletes the row by id from the
 * database chosen by the activity's isRoad flag. Only when at least one row was affected does it
 * remove the point from the in-memory list, clear the selection and redraw; otherwise it shows a
 * failure toast.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selronex.jxzpt.db.dao.OperationPointDao;

class LineConfigDeleteConfirmListener implements DialogInterface.OnClickListener {
	final LineConfigActivity activity;

	LineConfigDeleteConfirmListener(LineConfigActivity lineConfigActivity) {
		this.activity = lineConfigActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The activity's selectedPoint must be set before this dialog is confirmed, because its id
		// picks the row.
		int affectRows = OperationPointDao.deleteOperationById(activity, activity.selectedPoint.getId(),activity.isRoad);
		if (affectRows > 0) {
			activity.operationPoints.remove(activity.selectedPoint);
			// The removed point is no longer selected; the chosen exam item stays for the next add.
			activity.selectedPoint = null;
			activity.pointAdapter.setSelectedPosition(-1);
			activity.pointAdapter.notifyDataSetChanged();
			Toast.makeText(activity, "删除成功！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "删除失败！", Toast.LENGTH_LONG).show();
		}
	}
}

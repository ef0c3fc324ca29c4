/*
 * Deletes one line by name from the database chosen by the activity's isRoad flag, after the user
 * confirms in LineInfoAdapter's dialog. When at least one row is affected, it removes the same
 * LineInfo from the activity's list and redraws the list. Otherwise it shows an error toast and
 * leaves the list as it is.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selronex.jxzpt.db.dao.LineInfoDao;
import com.selronex.jxzpt.entity.LineInfo;

class LineInfoDeleteListener implements DialogInterface.OnClickListener {

    final LineInfoAdapter adapter;
    private final LineInfo info;

    LineInfoDeleteListener(LineInfoAdapter lineInfoAdapter,
                           LineInfo lineInfo) {
        this.adapter = lineInfoAdapter;
        this.info = lineInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int affectRows = LineInfoDao.deleteLineByName(adapter.activity,
                info.getLineName(),adapter.activity.isRoad);
        if (affectRows > 0) {
            adapter.activity.lineInfos.remove(info);
            adapter.activity.lineAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(adapter.activity, "Delete error.",
                    Toast.LENGTH_LONG).show();
        }
    }

}

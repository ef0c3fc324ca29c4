/*
 * Adds a new line using the name typed into the dialog's text field. The name must first pass the
 * activity's isLineNameAvailable check and then must not be blank or the literal text "null"; each
 * failure shows a toast and stops. A valid name becomes a LineInfo whose area code is the current
 * database name, stamped with today's date. It is inserted through LineInfoDao into the store
 * chosen by isRoad, appended to the activity's list, and the list is redrawn.
 */
package com.selronex.jxzpt;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.selronex.jxzpt.db.dao.LineInfoDao;
import com.selronex.jxzpt.entity.LineInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LineManagerAddListener implements DialogInterface.OnClickListener {

    final LineManagerActivity activity;

    private final EditText nameInput;

    LineManagerAddListener(LineManagerActivity lineManagerActivity,
                           EditText nameInput) {
        this.activity = lineManagerActivity;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newLineName = nameInput.getText().toString();
        System.out.println("editText:" + nameInput.getText().toString());
        // Uniqueness is checked before emptiness, so a blank name that is already taken gets the
        // duplicate-name message.
        if (!activity.isLineNameAvailable(newLineName)) {
            Toast.makeText(activity, "不允许有相同的名称存在", Toast.LENGTH_LONG)
                    .show();
        } else {
            // Blank includes whitespace only: "   " trims to length 0 and is rejected.
            if (newLineName == null
                    || newLineName.trim().length() == 0
                    || "null".equals(newLineName)
                    || "".equals(newLineName)) {
                Toast.makeText(activity, "名称不能为空", Toast.LENGTH_LONG).show();
            } else {
                // db.insert
                LineInfo info = new LineInfo();
                // The area code is the name of the database the app currently has open.
                info.setAreaCode(App.instance.database.getName());
                info.setLineName(newLineName);
                Date insertTime = new Date();
                // createDT and updateDT both hold the creation day as yyyy-MM-dd in the default
                // locale, so lines made on the same day share them.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String insertTimeStr = sdf.format(insertTime);
                info.setCreateDT(insertTimeStr);
                info.setUpdateDT(insertTimeStr);
                LineInfoDao.insertLine(activity, info, activity.isRoad);
                activity.lineInfos.add(info);
                activity.lineAdapter.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Saves and loads exercise sessions, as LineDetail objects, together with their deduction records.
 * insertExersiceInfo writes the ExerciseInfo row first, takes the generated ID from the returned
 * URI and writes each ExamRecord under that ID. Loading reads ID first and fetches the matching
 * records through ExerciseDeductInfoDao. Deleting clears all deduction records before all exercise
 * rows.
 */
package com.selronex.jxzpt.db.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selronex.jxzpt.db.ProviderHelper;
import com.selronex.jxzpt.db.table.ExerciseInfoTable;
import com.selronex.jxzpt.db.entity.ExamRecord;
import com.selronex.jxzpt.db.entity.LineDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 训练记录数据表访问对象
 */
public class ExerciseInfoDao {

    private ExerciseInfoDao() {
    }

    /**
     * Returns null when the cursor is null or empty, otherwise one LineDetail per row. The nested
     * deduct query for each row runs while this cursor is still open, and the cursor is closed
     * afterwards.
     */
    private static List toExerciseInfos(Context context, Cursor cursor) {
        List exerciseInfos = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                exerciseInfos = new ArrayList();
                while (cursor.moveToNext()) {
                    exerciseInfos.add(toExerciseInfo(context, cursor));
                }
            }
            cursor.close();
        }
        return exerciseInfos;
    }

    private static LineDetail toExerciseInfo(Context context, Cursor cursor) {
        LineDetail exerciseInfo = new LineDetail();
        // ID is read before the other fields because the ExerciseDeductInfo lookup below is keyed
        // on it.
        int id = cursor.getInt(cursor.getColumnIndex("ID"));
        // These column-to-field pairs must mirror insertExersiceInfo.
        exerciseInfo.setCost(cursor.getFloat(cursor.getColumnIndex("Cost")));
        exerciseInfo.setDeductValue(cursor.getInt(cursor.getColumnIndex("DeductValue")));
        exerciseInfo.setEndDT(cursor.getString(cursor.getColumnIndex("EndDT")));
        exerciseInfo.setDeductInfos(ExerciseDeductInfoDao.queryAllExerciseDeductInfosByExerciseInfoID(context, id));
        exerciseInfo.setId(id);
        exerciseInfo.setScore(cursor.getInt(cursor.getColumnIndex("Score")));
        exerciseInfo.setStartDT(cursor.getString(cursor.getColumnIndex("StartDT")));
        exerciseInfo.setStuIDCard(cursor.getString(cursor.getColumnIndex("StuIDCard")));
        exerciseInfo.setTimes(cursor.getInt(cursor.getColumnIndex("Times")));
        // The insert stores isRoad as 1 or 0, so only 1 reads back as true.
        exerciseInfo.setRoad((cursor.getInt(cursor.getColumnIndex("isRoad")) == 1 ? true : false));

        return exerciseInfo;
    }


    /**
     * Deletes all rows of both tables, children first; the returned count covers ExerciseInfo rows
     * only.
     */
    public static int deleteAllExersiceInfos(Context context) {
        ExerciseDeductInfoDao.deleteAllExerciseDeductInfos(context);
        ContentResolver cr = context.getContentResolver();
        int rowCount = ProviderHelper.delete(context, cr, ExerciseInfoTable.contentUri, null, null);
        return rowCount;
    }

    public static Uri insertExersiceInfo(Context context, LineDetail exerciseInfo) {
        if (exerciseInfo == null)
            return null;
        ContentValues values = new ContentValues();
        values.put("Cost", exerciseInfo.getCost());
        values.put("DeductValue", exerciseInfo.getDeductValue());
        values.put("EndDT", exerciseInfo.getEndDT());
        values.put("Score", exerciseInfo.getScore());
        values.put("StartDT", exerciseInfo.getStartDT());
        values.put("StuIDCard", exerciseInfo.getStuIDCard());
        values.put("Times", exerciseInfo.getTimes());
        // The boolean is written explicitly as 1 or 0 to fit the integer not null isRoad column.
        values.put("isRoad", (exerciseInfo.isRoad() ? 1 : 0));

        ContentResolver cr = context.getContentResolver();
        // The parent row must exist before its children so that its generated ID can be read from
        // this URI.
        Uri uri = ProviderHelper.insert(context, cr, ExerciseInfoTable.contentUri, values);

        List deductInfos = exerciseInfo.getDeductInfos();
        // ContentUris.parseId reads the URI's last path segment as a long, so a URI ending in
        // /ExerciseInfo/42 gives 42. The value is narrowed to int for the ExerciseID column.
        int exerciseInfoID = (int) ContentUris.parseId(uri);
        if (deductInfos != null && deductInfos.size() > 0) {
            Iterator it = deductInfos.iterator();
            while (it.hasNext()) {
                ExamRecord deductInfo = (ExamRecord) it.next();
                // Overwrites the exerciseID of the caller's own record objects.
                deductInfo.setExerciseID(exerciseInfoID);
                ExerciseDeductInfoDao.insertExerciseDeductInfo(context, deductInfo);
            }
        }
        return uri;
    }

    public static List queryAllExerciseInfosByStuIDCard(Context context, String stuIDCard) {
        ContentResolver cr = context.getContentResolver();
        String selection = "StuIDCard=?";
        String[] selectionArgs = new String[]{stuIDCard};
        // Sorted by ID descending, and ID autoincrements, so the student's newest exercise comes
        // first. Returns null when the student has none.
        Cursor cursor = ProviderHelper.query(context, cr, ExerciseInfoTable.contentUri, null, selection, selectionArgs, "ID desc");
        return toExerciseInfos(context, cursor);
    }

}

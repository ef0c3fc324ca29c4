/*
 * Persists the deduction records of each exercise as ExamRecord objects in the single
 * ExerciseDeductInfo table, with no road or place split. Each row points at its exercise through
 * ExerciseID. ExerciseInfoDao inserts the exercise first, stamps that ID onto each record and
 * calls insertExerciseDeductInfo. It reads the records back through
 * queryAllExerciseDeductInfosByExerciseInfoID while it builds each exercise.
 */
package com.selronex.jxzpt.db.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selronex.jxzpt.db.ProviderHelper;
import com.selronex.jxzpt.db.table.ExerciseDeductInfoTable;
import com.selronex.jxzpt.db.entity.ExamRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练扣分记录数据表访问对象
 */
public class ExerciseDeductInfoDao {

    private ExerciseDeductInfoDao() {
    }

    /**
     * Returns null rather than an empty list when the cursor is null or empty, and closes any
     * non-null cursor.
     */
    private static List toDeductInfos(Context context, Cursor cursor) {
        List deductInfos = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                deductInfos = new ArrayList();
                while (cursor.moveToNext()) {
                    deductInfos.add(toDeductInfo(context, cursor));
                }
            }
            cursor.close();
        }
        return deductInfos;
    }

    /**
     * These column-to-field pairs must mirror insertExerciseDeductInfo. The Code column holds the
     * student's name.
     */
    private static ExamRecord toDeductInfo(Context context, Cursor cursor) {
        ExamRecord deductInfo = new ExamRecord();
        deductInfo.setName(cursor.getString(cursor.getColumnIndex("Code")));
        deductInfo.setDeductReason(cursor.getString(cursor.getColumnIndex("DeductReason")));
        deductInfo.setExamCode(cursor.getString(cursor.getColumnIndex("ExamCode")));
        deductInfo.setExamName(cursor.getString(cursor.getColumnIndex("ExamName")));
        // ExerciseID is the ID of the owning ExerciseInfo row.
        deductInfo.setExerciseID(cursor.getInt(cursor.getColumnIndex("ExerciseID")));
        // The record's own id comes from the ID column; it is distinct from ExerciseID, which ties
        // the record to its parent.
        deductInfo.setId(cursor.getInt(cursor.getColumnIndex("ID")));
        deductInfo.setScore(cursor.getInt(cursor.getColumnIndex("ScoreValue")));
        return deductInfo;
    }

    /**
     * Null selection deletes every record in the table and returns the reported count.
     * ExerciseInfoDao.deleteAllExersiceInfos calls this before it clears the parent table.
     */
    public static int deleteAllExerciseDeductInfos(Context context) {
        ContentResolver cr = context.getContentResolver();
        int rowCount = ProviderHelper.delete(context, cr, ExerciseDeductInfoTable.contentUri, null, null);
        return rowCount;
    }

    /**
     * Returns null without a provider call when deductInfo is null. The table also marks Code and
     * ScoreValue not null, so the record's name must be set.
     */
    public static Uri insertExerciseDeductInfo(Context context, ExamRecord deductInfo) {
        if (deductInfo == null)
            return null;

        ContentValues values = new ContentValues();
        values.put("Code", deductInfo.getName());
        // DeductReason and ExamCode are not null, so the record's deduct reason and exam code
        // must be set. ID is left out, so SQLite assigns it.
        values.put("DeductReason", deductInfo.getDeductReason());
        values.put("ExamCode", deductInfo.getExamCode());
        values.put("ExamName", deductInfo.getExamName());
        // exerciseID must already hold the parent exercise ID. insertExersiceInfo sets it before
        // calling here.
        values.put("ExerciseID", deductInfo.getExerciseID());
        values.put("ScoreValue", deductInfo.getScore());

        ContentResolver cr = context.getContentResolver();
        Uri uri = ProviderHelper.insert(context, cr, ExerciseDeductInfoTable.contentUri, values);
        return uri;
    }

    /**
     * The int ID is turned into a string for the ? argument, so 17 is bound as "17". Returns null
     * when the exercise has no records.
     */
    public static List queryAllExerciseDeductInfosByExerciseInfoID(
            Context context, int exerciseInfoID) {
        ContentResolver cr = context.getContentResolver();
        String selection = "ExerciseID=?";
        String[] selectionArgs = new String[]{String.valueOf(exerciseInfoID)};
        Cursor cursor = ProviderHelper.query(context, cr, ExerciseDeductInfoTable.contentUri, null, selection, selectionArgs, null);
        return toDeductInfos(context, cursor);
    }

}

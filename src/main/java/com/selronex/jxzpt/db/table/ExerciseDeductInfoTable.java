/*
 * Defines the ExerciseDeductInfo schema and the provider URI that ExerciseDeductInfoDao uses. Each
 * row is one deduction in an exercise, tied to its ExerciseInfo row through ExerciseID.
 */
package com.selronex.jxzpt.db.table;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 训练扣分记录数据表
 */
public class ExerciseDeductInfoTable extends BaseTable {

    public static final Uri contentUri = Uri.parse("content://com.selronex.jxzpt.database/ExerciseDeductInfo");

    public static final Map columns = new HashMap();

    /**
     * 获取表名
     */
    @Override
    public String getTableName() {
        return "ExerciseDeductInfo";
    }

    /**
     * 获取表的字段定义
     */
    @Override
    protected Map getColumns() {
        // Every column except ExamName and the autoincrement ID is not null. An insert must
        // therefore supply Code, DeductReason, ScoreValue, ExamCode and ExerciseID.
        columns.put("ID", "integer primary key autoincrement not null");
        columns.put("Code", "text not null");
        columns.put("DeductReason", "text not null");
        columns.put("ScoreValue", "integer not null");
        columns.put("ExamCode", "text not null");
        columns.put("ExamName", "text");
        columns.put("ExerciseID", "integer not null");
        return columns;
    }


}

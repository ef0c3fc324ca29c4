/*
 * Defines the ExerciseInfo schema and provider URI for exercise sessions, one row per session.
 * Each row has an autoincrement ID that ExerciseDeductInfo rows refer to.
 */
package com.selronex.jxzpt.db.table;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 训练数据表
 */
public class ExerciseInfoTable extends BaseTable {

    public static final Uri contentUri = Uri.parse("content://com.selronex.jxzpt.database/ExerciseInfo");

    public static final Map columns = new HashMap();

    /**
     * 获取表名
     */
    @Override
    public String getTableName() {
        return "ExerciseInfo";
    }

    /**
     * 获取表的字段定义
     */
    @Override
    protected Map getColumns() {
        // Apart from the generated ID, only Cost may be null. ExerciseInfoDao writes isRoad as 1
        // or 0 and looks rows up by StuIDCard.
        columns.put("ID", "integer primary key autoincrement not null");
        columns.put("StartDT", "text not null");
        columns.put("EndDT", "text not null");
        columns.put("Times", "real not null");
        columns.put("Cost", "real");
        columns.put("Score", "integer not null");
        columns.put("DeductValue", "integer not null");
        columns.put("StuIDCard", "text not null");
        columns.put("isRoad", "integer not null");
        return columns;
    }


}

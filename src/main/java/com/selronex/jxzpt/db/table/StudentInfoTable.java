/*
 * Defines the StudentInfo schema and provider URI, one row per student keyed by IDCard.
 * ExerciseInfo rows carry the same value in StuIDCard, which ExerciseInfoDao uses to find a
 * student's exercises.
 */
package com.selronex.jxzpt.db.table;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 学生信息表
 */
public class StudentInfoTable extends BaseTable {

    public static final Uri contentUri = Uri.parse("content://com.selronex.jxzpt.database/StudentInfo");

    public static final Map columns = new HashMap();

    /**
     * 获取表名
     */
    @Override
    public String getTableName() {
        return "StudentInfo";
    }

    /**
     * 获取表的字段定义
     */
    @Override
    protected Map getColumns() {
        // IDCard is the only required column; the other nine are optional text, including four
        // subject end dates.
        columns.put("IDCard", "text primary key not null");
        columns.put("Name", "text");
        columns.put("RegistrationDT", "text");
        columns.put("PhoneNumber1", "text");
        columns.put("PhoneNumber2", "text");
        columns.put("Subject1EndDT", "text");
        columns.put("Subject2EndDT", "text");
        columns.put("Subject3EndDT", "text");
        columns.put("Subject4EndDT", "text");
        columns.put("Remark", "text");
        return columns;
    }


}

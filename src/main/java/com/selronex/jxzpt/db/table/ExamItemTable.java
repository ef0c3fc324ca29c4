/*
 * Holds the exam item columns that the road and place exam item tables share through one static
 * map. Code is the primary key, so each table holds at most one row per code.
 */
package com.selronex.jxzpt.db.table;

import java.util.HashMap;
import java.util.Map;

/**
 * 考试项
 */
public abstract class ExamItemTable extends BaseTable {

    public static final Map columns = new HashMap();

    @Override
    protected Map getColumns() {
        columns.put("Code", "text primary key not null");
        columns.put("ParentCode", "text");
        columns.put("Name", "text");
        columns.put("Sound", "text");
        columns.put("TeachingSound1", "text");
        columns.put("TeachingSound2", "text");
        columns.put("BackImage", "text");
        return columns;
    }
}

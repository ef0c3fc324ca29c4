/*
 * Holds the deduct item columns that the road and place deduct tables share, and both subclasses
 * fill the same static map. _id is the integer primary key, and ExamCode, DeductReason and
 * ScoreValue are required.
 */
package com.selronex.jxzpt.db.table;

import java.util.HashMap;
import java.util.Map;

/**
 * 扣分项表
 */
public abstract class DeductItemTable extends BaseTable {

    public static final Map columns = new HashMap();

    @Override
    protected Map getColumns() {
        columns.put("_id", "integer primary key not null");
        columns.put("Code", "text");
        columns.put("ExamCode", "text not null");
        columns.put("DeductReason", "text not null");
        columns.put("ScoreValue", "integer not null");
        columns.put("IsAutoDeduct", "integer");
        columns.put("Sound", "text");
        return columns;
    }
}

/*
 * Holds the line columns that the road and place line tables share through one static map. Name is
 * neither unique nor required, and lines are grouped by AreaCode.
 */
package com.selronex.jxzpt.db.table;

import java.util.HashMap;
import java.util.Map;

/**
 * 线路表
 */
public abstract class LineInfoTable extends BaseTable {

    public static final Map columns = new HashMap();

    @Override
    protected Map getColumns() {
        columns.put("ID", "integer primary key autoincrement  not null");
        columns.put("Name", "text");
        columns.put("CreateDT", "text");
        columns.put("UpdateDT", "text");
        columns.put("AreaCode", "text");
        return columns;
    }

}

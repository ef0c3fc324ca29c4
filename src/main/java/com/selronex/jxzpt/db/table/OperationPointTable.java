/*
 * Holds the operation point columns that the road and place point tables share through one static
 * map. Each point belongs to a line only through the required LineName, which
 * LineInfoDao.insertLine sets from the line's Name. Every other column is optional, including the
 * REAL longitude and latitude.
 */
package com.selronex.jxzpt.db.table;

import java.util.HashMap;
import java.util.Map;

/**
 * 操作点
 */
public abstract class OperationPointTable extends BaseTable {

    public static final Map columns = new HashMap();

    @Override
    protected Map getColumns() {
        columns.put("ID", "integer primary key autoincrement  not null");
        columns.put("LineName", "text not null");
        columns.put("ItemCode", "text");
        columns.put("EaxmName", "text");
        columns.put("StartCondition", "integer");
        columns.put("isFirstManualOperation", "integer");
        columns.put("previousOperation", "text");//取前一项代码
        columns.put("endCondition", "integer");
        columns.put("isMonopolizeOperation", "integer");
        columns.put("longitude", "REAL");
        columns.put("latitude", "REAL");
        columns.put("direction", "integer");
        return columns;
    }
}

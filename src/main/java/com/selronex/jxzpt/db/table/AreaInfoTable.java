/*
 * Defines the AreaInfo schema, keyed by AreaCode with one optional PlaceName column, and its
 * provider URI. getColumns refills the static map on every call, rewriting the same two entries.
 */
package com.selronex.jxzpt.db.table;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 区域表
 */
public class AreaInfoTable extends BaseTable {

    public static final Uri contentUri = Uri.parse("content://com.selronex.jxzpt.database/AreaInfo");

    public static final Map columns = new HashMap();

    @Override
    public String getTableName() {
        return "AreaInfo";
    }


    @Override
    protected Map getColumns() {
        columns.put("AreaCode", "text primary key not null");
        columns.put("PlaceName", "text");
        return columns;
    }

}

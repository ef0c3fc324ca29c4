/*
 * Names the RoadOperationPoint table and its URI; the columns come from OperationPointTable's
 * shared map.
 */
package com.selronex.jxzpt.db.table;

import android.net.Uri;

public class RoadOperationPointTable extends OperationPointTable {

    public static final Uri uri = Uri.parse("content://com.selronex.jxzpt.database/RoadOperationPoint");

    @Override
    public String getTableName() {
        return "RoadOperationPoint";
    }
}

/*
 * Names the RoadDeductItem table and its URI; the columns come from DeductItemTable's shared map.
 */
package com.selronex.jxzpt.db.table;

import android.net.Uri;

public class RoadDeductItemTable extends DeductItemTable {

    public static final Uri uri = Uri.parse("content://com.selronex.jxzpt.database/RoadDeductItem");

    @Override
    public String getTableName() {
        return "RoadDeductItem";
    }
}

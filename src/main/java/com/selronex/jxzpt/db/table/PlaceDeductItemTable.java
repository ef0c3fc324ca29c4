/*
 * Names the PlaceDeductItem table and its URI; the columns come from DeductItemTable's shared map.
 */
package com.selronex.jxzpt.db.table;

import android.net.Uri;

public class PlaceDeductItemTable extends DeductItemTable {

    public static final Uri uri = Uri.parse("content://com.selronex.jxzpt.database/PlaceDeductItem");

    @Override
    public String getTableName() {
        return "PlaceDeductItem";
    }
}

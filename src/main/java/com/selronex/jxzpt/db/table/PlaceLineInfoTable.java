/*
 * Names the PlaceLineInfo table and its URI; the columns come from LineInfoTable's shared map.
 */
package com.selronex.jxzpt.db.table;

import android.net.Uri;

public class PlaceLineInfoTable extends LineInfoTable {

    public static final Uri uri = Uri.parse("content://com.selronex.jxzpt.database/PlaceLineInfo");

    @Override
    public String getTableName() {
        return "PlaceLineInfo";
    }
}

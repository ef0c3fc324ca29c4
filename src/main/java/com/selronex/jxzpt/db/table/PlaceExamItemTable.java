/*
 * Names the PlaceExamItem table and its URI; the columns come from ExamItemTable's shared map.
 */
package com.selronex.jxzpt.db.table;

import android.net.Uri;

public class PlaceExamItemTable extends ExamItemTable {

    public static final Uri uri = Uri.parse("content://com.selronex.jxzpt.database/PlaceExamItem");

    @Override
    public String getTableName() {
        return "PlaceExamItem";
    }


}

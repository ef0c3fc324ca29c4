/*
 * Names the RoadExamItem table and its URI; the columns come from ExamItemTable's shared map.
 */
package com.selronex.jxzpt.db.table;

import android.net.Uri;

public class RoadExamItemTable extends ExamItemTable {

    public static final Uri uri = Uri.parse("content://com.selronex.jxzpt.database/RoadExamItem");

    @Override
    public String getTableName() {
        return "RoadExamItem";
    }
}

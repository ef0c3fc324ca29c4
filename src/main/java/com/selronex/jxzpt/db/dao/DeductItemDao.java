/*
 * Reads, writes and clears deduct items in one of two provider tables, chosen per call by isRoad:
 * true uses RoadDeductItemTable.uri, false uses PlaceDeductItemTable.uri. Inserts map a DeductItem
 * onto ContentValues. Queries hand their cursor to toDeductItems, which builds one item per row
 * through toDeductItem and then closes it. Items belong to an exam item through the ExamCode
 * column, which ExamItemDao uses both to load an exam item's deductions and to clear them before
 * its own rows.
 */
package com.selronex.jxzpt.db.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selronex.jxzpt.db.ProviderHelper;
import com.selronex.jxzpt.db.table.PlaceDeductItemTable;
import com.selronex.jxzpt.db.table.RoadDeductItemTable;
import com.selronex.jxzpt.entity.DeductItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 扣分项数据表访问对象
 */
public class DeductItemDao {

    private DeductItemDao() {
    }

    /**
     * Returns null, not an empty list, when the cursor is null or has no rows, so callers must
     * check for null. Any non-null cursor is closed here, so callers must not use it afterwards.
     */
    private static List toDeductItems(Cursor cursor) {
        List deductItems = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                deductItems = new ArrayList();
                while (cursor.moveToNext()) {
                    deductItems.add(toDeductItem(cursor));
                }
            }
            cursor.close();
        }
        return deductItems;
    }

    private static DeductItem toDeductItem(Cursor cursor) {
        DeductItem deductItem = new DeductItem();
        // These column-to-field pairs must mirror insertDeductItem: ExamCode↔ItemCode,
        // Code↔ItemName, DeductReason↔Description.
        deductItem.setItemCode(cursor.getString(cursor.getColumnIndex("ExamCode")));
        // Only a stored 1 reads as true; any other value gives false.
        deductItem
                .setAutoDeduct(cursor.getInt(cursor.getColumnIndex("IsAutoDeduct")) == 1 ? true : false);
        deductItem.setItemName(cursor.getString(cursor.getColumnIndex("Code")));
        deductItem.setDescription(cursor.getString(cursor.getColumnIndex("DeductReason")));
        deductItem.setScore(cursor.getInt(cursor.getColumnIndex("ScoreValue")));
        deductItem.setSound(cursor.getString(cursor.getColumnIndex("Sound")));
        return deductItem;
    }

    /**
     * Null selection and arguments delete every row of the chosen table; the result is the row
     * count that ProviderHelper.delete reports.
     */
    public static int deleteAllDeduct(Context context, boolean isRoad) {
        ContentResolver cr = context.getContentResolver();
        int rowCount = ProviderHelper.delete(context, cr, isRoad
                ? RoadDeductItemTable.uri
                : PlaceDeductItemTable.uri, null, null);
        return rowCount;
    }

    /**
     * Returns null without touching the provider when deductItem is null, otherwise the URI from
     * ProviderHelper.insert. The schema marks ExamCode, DeductReason and ScoreValue not null, so
     * the item code and description must be set. No _id is put, so the table assigns it.
     */
    public static Uri insertDeductItem(Context context, DeductItem deductItem, boolean isRoad) {
        if (deductItem == null)
            return null;

        ContentValues values = new ContentValues();
        values.put("Code", deductItem.getItemName());
        values.put("DeductReason", deductItem.getDescription());
        values.put("ExamCode", deductItem.getItemCode());
        values.put("IsAutoDeduct", deductItem.isAutoDeduct());
        values.put("ScoreValue", deductItem.getScore());
        values.put("Sound", deductItem.getSound());

        ContentResolver cr = context.getContentResolver();
        Uri uri = ProviderHelper.insert(context, cr, isRoad
                ? RoadDeductItemTable.uri
                : PlaceDeductItemTable.uri, values);
        return uri;
    }

    public static List queryAllDeductItems(Context context, boolean isRoad) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = ProviderHelper.query(context, cr, isRoad
                ? RoadDeductItemTable.uri
                : PlaceDeductItemTable.uri, null, null, null, null);
        return toDeductItems(cursor);
    }

    /**
     * Matches rows whose ExamCode equals examCode, bound as the ? argument. Returns null when none
     * match, as toDeductItems does for an empty cursor.
     */
    public static List queryDeductItemsByExamCode(Context context, String examCode, boolean isRoad) {
        ContentResolver cr = context.getContentResolver();
        String selection = "ExamCode=?";
        String[] selectionArgs = new String[]{examCode};
        Cursor cursor = ProviderHelper.query(context, cr, isRoad
                ? RoadDeductItemTable.uri
                : PlaceDeductItemTable.uri, null, selection, selectionArgs, null);
        return toDeductItems(cursor);
    }

}

/*
 * Stores and loads exam items with their deduct items, using one table pair per isRoad value:
 * RoadExamItemTable or PlaceExamItemTable for the items, and the matching DeductItemDao table for
 * deductions. Loading an item runs one extra deduct query per row, keyed on the item's Code.
 * Inserting writes each deduct item before the exam item row. Deleting clears all deduct items of
 * that variant before the exam items.
 */
package com.selronex.jxzpt.db.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selronex.jxzpt.db.ProviderHelper;
import com.selronex.jxzpt.db.table.PlaceExamItemTable;
import com.selronex.jxzpt.db.table.RoadExamItemTable;
import com.selronex.jxzpt.entity.DeductItem;
import com.selronex.jxzpt.entity.ExamItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 考试项数据表访问对象
 */
public class ExamItemDao {

    private ExamItemDao() {
    }

    /**
     * Returns null when the cursor is null or empty, else one ExamItem per row. The cursor is
     * closed only after the loop, so each nested deduct query in toExamItem runs while it is still
     * open.
     */
    private static List toExamItems(Context context, Cursor cursor, boolean isRoad) {
        List examItems = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                examItems = new ArrayList();
                while (cursor.moveToNext()) {
                    examItems.add(toExamItem(context, cursor, isRoad));
                }
            }
            cursor.close();
        }
        return examItems;
    }

    /**
     * Code is read first because it is both stored on the item and used as the ExamCode filter for
     * the item's deductions. An item with no deductions gets null, not an empty list.
     */
    private static ExamItem toExamItem(Context context, Cursor cursor, boolean isRoad) {
        ExamItem examItem = new ExamItem();
        String code = cursor.getString(cursor.getColumnIndex("Code"));
        examItem.setCode(code);
        examItem.setName(cursor.getString(cursor.getColumnIndex("Name")));
        examItem.setBackImage(cursor.getString(cursor.getColumnIndex("BackImage")));
        examItem.setParentCode(cursor.getString(cursor.getColumnIndex("ParentCode")));
        examItem.setSound(cursor.getString(cursor.getColumnIndex("Sound")));
        examItem.setTeachingSound1(cursor.getString(cursor.getColumnIndex("TeachingSound1")));
        examItem.setTeachingSound2(cursor.getString(cursor.getColumnIndex("TeachingSound2")));
        examItem.setDeductItems(DeductItemDao.queryDeductItemsByExamCode(context, code, isRoad));
        return examItem;
    }

    /**
     * Clears every deduct item of the variant, not only those tied to existing exam items, and
     * then every exam item. The returned count covers exam item rows only.
     */
    public static int deleteAllExamItems(Context context, boolean isRoad) {
        DeductItemDao.deleteAllDeduct(context, isRoad);
        ContentResolver cr = context.getContentResolver();
        int rowCount = ProviderHelper.delete(context, cr, isRoad
                ? RoadExamItemTable.uri
                : PlaceExamItemTable.uri, null, null);
        return rowCount;
    }

    public static Uri insertExamItem(Context context, ExamItem examItem, boolean isRoad) {
        if (examItem == null)
            return null;

        ContentValues values = new ContentValues();
        values.put("BackImage", examItem.getBackImage());
        values.put("Code", examItem.getCode());
        values.put("Name", examItem.getName());
        values.put("ParentCode", examItem.getParentCode());
        values.put("Sound", examItem.getSound());
        values.put("TeachingSound1", examItem.getTeachingSound1());
        values.put("TeachingSound2", examItem.getTeachingSound2());

        // Each deduct item keeps its own item code as its ExamCode, which is not set from examItem
        // here. It must already equal examItem's Code for a later load to find it. Deduct items
        // are written before the exam item insert, whatever that insert returns.
        if (examItem.getDeductItems() != null && examItem.getDeductItems().size() > 0) {
            List deductItems = examItem.getDeductItems();
            Iterator iterator = deductItems.iterator();
            while (iterator.hasNext()) {
                DeductItem deductItem = (DeductItem) iterator.next();
                DeductItemDao.insertDeductItem(context, deductItem, isRoad);
            }
        }


        ContentResolver cr = context.getContentResolver();
        Uri uri = ProviderHelper.insert(context, cr, isRoad
                ? RoadExamItemTable.uri
                : PlaceExamItemTable.uri, values);
        return uri;
    }

    public static List queryAllExamItemInfos(Context context, boolean isRoad) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = ProviderHelper.query(context, cr, isRoad
                ? RoadExamItemTable.uri
                : PlaceExamItemTable.uri, null, null, null, null);
        return toExamItems(context, cursor, isRoad);
    }

}

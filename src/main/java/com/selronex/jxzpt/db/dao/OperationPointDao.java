/*
 * Maps operation points between OperationPoint objects and rows of two provider tables, with every
 * read, write and delete going through ProviderHelper and the Context's ContentResolver. Each
 * public method picks one of the two table URIs from its isRoad flag, so a caller must pass the
 * same flag to insert a point and to query it later. Queries turn rows into OperationPoint objects
 * by way of parseList, which closes the cursor itself. Booleans are stored as 1 or 0 and read back
 * by comparing with 1.
 */
package com.selronex.jxzpt.db.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selronex.jxzpt.db.ProviderHelper;
import com.selronex.jxzpt.db.table.PlaceOperationPointTable;
import com.selronex.jxzpt.db.table.RoadOperationPointTable;
import com.selronex.jxzpt.entity.OperationPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over the place and road operation point tables. isRoad selects the place table
 * when true and the road table otherwise. No instances are ever created.
 */
public class OperationPointDao {
    private OperationPointDao() {
    }

    /**
     * Returns null, not an empty list, when the cursor is null or has no rows, so callers of
     * queryOpertionPointsByLineName must check for null. The cursor is closed here whether it was
     * empty or not.
     */
    private static List parseList(Cursor cursor){
        List list = null;
        if(cursor != null) {
            if(cursor.getCount() > 0) {
                list = new ArrayList<>();
                // A fresh cursor starts before the first row, so moveToNext visits each row once,
                // in cursor order.
                while(cursor.moveToNext()) {
                    list.add(parseOperationPoint(cursor));
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 从cursor中解析出操作点信息的模型
     */
    private static OperationPoint parseOperationPoint(Cursor cursor) {
        // Columns are looked up by name, so their order in the table does not matter. The names
        // match the keys that insertOperationPoint writes, apart from ID, which insert leaves out.
        OperationPoint point = new OperationPoint();
        point.setId(cursor.getInt(cursor.getColumnIndex("ID")));
        point.setLineName(cursor.getString(cursor.getColumnIndex("LineName")));
        point.setItemCode(cursor.getString(cursor.getColumnIndex("ItemCode")));
        point.setExamName(cursor.getString(cursor.getColumnIndex("EaxmName")));
        point.setStartCondition(cursor.getInt(cursor.getColumnIndex("StartCondition")));
        // Any stored value other than 1 reads as false.
        point.setFirstManualOperation(cursor.getInt(cursor.getColumnIndex("isFirstManualOperation")) == 1);
        point.setPreviousOperation(cursor.getString(cursor.getColumnIndex("previousOperation")));
        point.setEndCondition(cursor.getInt(cursor.getColumnIndex("endCondition")));
        point.setMonopolizeOperation(cursor.getInt(cursor.getColumnIndex("isMonopolizeOperation")) == 1);
        point.setLongitude(cursor.getFloat(cursor.getColumnIndex("longitude")));
        point.setLatitude(cursor.getFloat(cursor.getColumnIndex("latitude")));
        point.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));
        return point;
    }

    /**
     * 删除所有操作点
     */
    public static int deleteAllOperationPoint(Context context, boolean isRoad) {
        // A null selection with null arguments matches every row, so this clears the whole table
        // that isRoad chooses.
        return ProviderHelper.delete(context, context.getContentResolver(), isRoad ? PlaceOperationPointTable.uri : RoadOperationPointTable.uri, null, null);
    }

    public static int deleteOperationById(Context context, int id, boolean isRoad) {
        // Removes only the row whose ID equals id; the int is bound to the ? placeholder as a
        // string.
        return ProviderHelper.delete(context, context.getContentResolver(), isRoad ? PlaceOperationPointTable.uri : RoadOperationPointTable.uri, "ID=?",
                new String[] {String.valueOf(id)});
    }

    /**
     * 根据线路名称删除操作点
     */
    public static int deleteOperationPointsByLineName(Context context, String lineName, boolean isRoad) {
        // Every point on the named line is removed, whatever its ID.
        return ProviderHelper.delete(context, context.getContentResolver(), isRoad ? PlaceOperationPointTable.uri : RoadOperationPointTable.uri, "LineName=?", new String[] {lineName});
    }

    /**
     * 插入操作点信息
     */
    public static int insertOperationPoint(Context context, OperationPoint point, boolean isRoad) {
        // ID is not put, so the point's own id field is never written by an insert.
        ContentValues values = new ContentValues();
        values.put("direction", point.getDirection());
        values.put("endCondition", point.getEndCondition());
        values.put("ItemCode", point.getItemCode());
        values.put("EaxmName", point.getExamName());
        values.put("isFirstManualOperation", point.isFirstManualOperation() ? 1 : 0);
        values.put("isMonopolizeOperation", point.isMonopolizeOperation() ? 1 : 0);
        values.put("latitude", point.getLatitude());
        values.put("longitude", point.getLongitude());
        values.put("LineName", point.getLineName());
        values.put("previousOperation", point.getPreviousOperation());
        values.put("StartCondition", point.getStartCondition());
        Uri uri = isRoad ? PlaceOperationPointTable.uri : RoadOperationPointTable.uri;
        uri = ProviderHelper.insert(context, context.getContentResolver(), uri, values);
        // parseId reads the last path segment of the returned Uri as a long, and the cast keeps
        // its low 32 bits, so the result is the row id only while it fits in an int.
        return (int) ContentUris.parseId(uri);
    }

    /**
     * 根据线路名字获取操作点信息
     */
    public static List queryOpertionPointsByLineName(Context context, String lineName, boolean isRoad ) {
        // A null projection asks for all columns, which parseOperationPoint needs because it reads
        // each one by name. The result may be null; see parseList.
        return parseList(ProviderHelper.query(context, context.getContentResolver(), isRoad ? PlaceOperationPointTable.uri : RoadOperationPointTable.uri, null, "LineName=?", new String[]{lineName}, null));
    }


    /**
     * 更新操作点的经纬度和方向
     */
    public static int updateOperationPoint(Context context, boolean isRoad, OperationPoint point) {
        // Only direction, latitude and longitude are written. The point's other fields stay as
        // stored, and point.getId() picks the row.
        ContentValues values = new ContentValues();
        values.put("direction", point.getDirection());
        values.put("latitude", point.getLatitude());
        values.put("longitude", point.getLongitude());
        return ProviderHelper.update(context, context.getContentResolver(), isRoad ? PlaceOperationPointTable.uri : RoadOperationPointTable.uri, values, "ID=?", new String[]{String.valueOf(point.getId())});
    }
}

/*
 * Manages driving lines and their operation points. A line row is linked to its points only by the
 * line's Name, which OperationPointDao uses for lookup and deletion. Inserting stamps the line's
 * name onto every point and writes the points before the line. Loading fetches each line's points
 * with one query per row, and deleting removes points before lines. The isRoad flag picks one of
 * two line tables and is passed unchanged to OperationPointDao.
 */
package com.selronex.jxzpt.db.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selronex.jxzpt.db.ProviderHelper;
import com.selronex.jxzpt.db.table.PlaceLineInfoTable;
import com.selronex.jxzpt.db.table.RoadLineInfoTable;
import com.selronex.jxzpt.entity.LineInfo;
import com.selronex.jxzpt.entity.OperationPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 线路数据表访问对象
 */
public class LineInfoDao {

    private LineInfoDao() {
    }


    /**
     * Returns null rather than an empty list for a null or empty cursor, and closes any non-null
     * cursor after every LineInfo is built.
     */
    private static List toLineInfos(Context context, Cursor cursor, boolean isRoad) {
        List lineInfos = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                lineInfos = new ArrayList();
                while (cursor.moveToNext()) {
                    lineInfos.add(toLineInfo(context, cursor, isRoad));
                }
            }
            cursor.close();
        }
        return lineInfos;
    }

    /**
     * These column-to-field pairs must mirror insertLine.
     */
    private static LineInfo toLineInfo(Context context, Cursor cursor, boolean isRoad) {
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId((cursor.getInt(cursor.getColumnIndex("ID"))));
        lineInfo.setAreaCode((cursor.getString(cursor.getColumnIndex("AreaCode"))));
        lineInfo.setCreateDT(cursor.getString(cursor.getColumnIndex("CreateDT")));
        lineInfo.setLineName(cursor.getString(cursor.getColumnIndex("Name")));
        // Points are found by line name, not by ID, so two lines sharing a name in one table both
        // receive the points stored under that name.
        List operationPoints = OperationPointDao.queryOpertionPointsByLineName(context, lineInfo
                .getLineName(), isRoad);
        lineInfo.setUpdateDT(cursor.getString(cursor.getColumnIndex("UpdateDT")));
        lineInfo.setOperationPoints(operationPoints);
        return lineInfo;
    }


    public static int deleteAllLines(Context context, String areaCode, boolean isRoad) {
        // Removes the operation points of this area's lines, matched by line name, then the lines
        // whose AreaCode matches.
        ContentResolver cr = context.getContentResolver();
        // Only the Name column is projected, which is why the loop reads index 0. An area with no
        // lines leaves the loop with nothing to do.
        Cursor cursor = ProviderHelper.query(context, cr, isRoad
                ? PlaceLineInfoTable.uri
                : RoadLineInfoTable.uri, new String[]{"Name"}, "AreaCode=?", new String[]{areaCode}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                OperationPointDao.deleteOperationPointsByLineName(context, cursor.getString(0), isRoad);
            }
            cursor.close();
        }
        // Runs after the point deletes so that the line names were still there to query. Returns
        // the count of line rows only.
        int rowCount = ProviderHelper.delete(context, cr, isRoad
                ? PlaceLineInfoTable.uri
                : RoadLineInfoTable.uri, "AreaCode=?", new String[]{areaCode});
        return rowCount;
    }

    /**
     * Deletes the points and then every line row with this name, so all lines sharing the name go.
     * The return counts line rows only.
     */
    public static int deleteLineByName(Context context, String lineName, boolean isRoad) {
        OperationPointDao.deleteOperationPointsByLineName(context, lineName, isRoad);
        ContentResolver cr = context.getContentResolver();
        int rowCount = ProviderHelper.delete(context, cr, isRoad
                ? PlaceLineInfoTable.uri
                : RoadLineInfoTable.uri, "Name=?", new String[]{lineName});
        return rowCount;
    }

    public static Uri insertLine(Context context, LineInfo lineInfo, boolean isRoad) {
        if (lineInfo == null)
            return null;
        ContentValues values = new ContentValues();
        values.put("AreaCode", lineInfo.getAreaCode());
        values.put("CreateDT", lineInfo.getCreateDT());
        values.put("Name", lineInfo.getLineName());
        values.put("UpdateDT", lineInfo.getUpdateDT());
        if (lineInfo.getOperationPoints() != null && lineInfo.getOperationPoints().size() > 0) {
            List points = lineInfo.getOperationPoints();
            Iterator it = points.iterator();
            while (it.hasNext()) {
                OperationPoint point = (OperationPoint) it.next();
                // Overwrites the caller's point objects so each carries this line's name, the key
                // later used to load and delete them.
                point.setLineName(lineInfo.getLineName());
                OperationPointDao.insertOperationPoint(context, point, isRoad);
            }
        }
        ContentResolver cr = context.getContentResolver();
        Uri uri = ProviderHelper.insert(context, cr,
                isRoad
                        ? PlaceLineInfoTable.uri
                        : RoadLineInfoTable.uri, values);

        return uri;
    }

    public static List queryAllLineInfos(Context context, boolean isRoad) {
        ContentResolver cr = context.getContentResolver();
        // UpdateDT is a text column, so the descending order is the string order of the stored
        // values.
        String sortOrder = "UpdateDT desc";
        Cursor cursor = ProviderHelper.query(context, cr,
                isRoad
                        ? PlaceLineInfoTable.uri
                        : RoadLineInfoTable.uri, null, null, null, sortOrder);
        return toLineInfos(context, cursor, isRoad);
    }

}

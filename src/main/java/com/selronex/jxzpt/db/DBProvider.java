/*
 * Exposes a fixed set of twelve SQLite tables through the content provider interface, one URI path
 * per table under the authority "com.selronex.jxzpt.database". Every operation first maps the URI
 * to an integer code with the shared matcher, picks the table by that code and passes selection,
 * values and sort order straight to SQLiteDatabase or SQLiteQueryBuilder. Writes then notify the
 * content resolver, and query cursors are registered on the requested URI so they can observe
 * those notifications. The database itself is opened through DatabaseHelper, which onCreate builds
 * before any other call can run.
 */
package com.selronex.jxzpt.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.selronex.jxzpt.db.table.AreaInfoTable;
import com.selronex.jxzpt.db.table.ExerciseDeductInfoTable;
import com.selronex.jxzpt.db.table.ExerciseInfoTable;
import com.selronex.jxzpt.db.table.PlaceDeductItemTable;
import com.selronex.jxzpt.db.table.PlaceExamItemTable;
import com.selronex.jxzpt.db.table.RoadLineInfoTable;
import com.selronex.jxzpt.db.table.RoadOperationPointTable;
import com.selronex.jxzpt.db.table.RoadDeductItemTable;
import com.selronex.jxzpt.db.table.RoadExamItemTable;
import com.selronex.jxzpt.db.table.PlaceLineInfoTable;
import com.selronex.jxzpt.db.table.PlaceOperationPointTable;
import com.selronex.jxzpt.db.table.StudentInfoTable;

public class DBProvider extends ContentProvider {

    /**
     * Shared by all instances and filled once in the static block; match returns NO_MATCH (-1) for
     * any URI not registered there, which each method sends to its default branch.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    /**
     * Set only in onCreate; every other method dereferences it, so it must not be used before the
     * system has called onCreate.
     */
    private DatabaseHelper dbHelper = null;

    static {
        //uri所对应的表名
        uriMatcher.addURI("com.selronex.jxzpt.database", "AreaInfo", 1);
        // The code passed with each path is the case label used by delete, getType, insert, query
        // and update, so adding a table means adding a path here and a case in all five switches.
        // Only bare table paths are registered, so a URI with an extra segment such as
        // ".../AreaInfo/5" does not match and is rejected.
        uriMatcher.addURI("com.selronex.jxzpt.database",
                "ExerciseDeductInfo", 2);
        uriMatcher.addURI("com.selronex.jxzpt.database", "ExerciseInfo", 3);
        uriMatcher.addURI("com.selronex.jxzpt.database", "StudentInfo", 4);
        uriMatcher.addURI("com.selronex.jxzpt.database", "RoadExamItem", 5);
        uriMatcher.addURI("com.selronex.jxzpt.database",
                "RoadDeductItem", 6);
        uriMatcher.addURI("com.selronex.jxzpt.database",
                "PlaceExamItem", 7);
        uriMatcher.addURI("com.selronex.jxzpt.database",
                "PlaceDeductItem", 8);
        uriMatcher.addURI("com.selronex.jxzpt.database",
                "PlaceLineInfo", 9);
        uriMatcher.addURI("com.selronex.jxzpt.database",
                "PlaceOperationPoint", 10);
        uriMatcher.addURI("com.selronex.jxzpt.database",
                "RoadLineInfo", 11);
        uriMatcher.addURI("com.selronex.jxzpt.database",
                "RoadOperationPoint", 12);

    }

    /**
     * Deletes rows from the table chosen by the URI and returns how many were removed; a null
     * selection removes every row of that table.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        SQLiteDatabase dbw = dbHelper.getWritableDatabase();
        int count = 0;
        // An unmatched URI throws before anything is deleted or notified.
        switch (uriMatcher.match(uri)) {
            case 1:
                count = dbw.delete("AreaInfo", selection,
                        selectionArgs);
                break;
            case 2:
                count = dbw.delete("ExerciseDeductInfo", selection,
                        selectionArgs);
                break;
            case 3:
                count = dbw.delete("ExerciseInfo", selection,
                        selectionArgs);
                break;
            case 4:
                count = dbw.delete("StudentInfo", selection,
                        selectionArgs);
                break;
            case 5:
                count = dbw.delete("RoadExamItem", selection,
                        selectionArgs);
                break;
            case 6:
                count = dbw.delete("RoadDeductItem", selection,
                        selectionArgs);
                break;
            case 7:
                count = dbw.delete("PlaceExamItem", selection,
                        selectionArgs);
                break;
            case 8:
                count = dbw.delete("PlaceDeductItem", selection,
                        selectionArgs);
                break;
            case 9:
                count = dbw.delete("PlaceLineInfo", selection,
                        selectionArgs);
                break;
            case 10:
                count = dbw.delete("PlaceOperationPoint", selection,
                        selectionArgs);
                break;
            case 11:
                count = dbw.delete("RoadLineInfo", selection,
                        selectionArgs);
                break;
            case 12:
                count = dbw.delete("RoadOperationPoint", selection,
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI "
                        + uri);
        }
        // Observers of the table URI are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Returns a directory MIME type for each registered table; no single-row item types exist,
     * matching the lack of id paths in the matcher.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.com.kczx.jxzpt.database.AreaInfo";
            case 2:
                return "vnd.android.cursor.dir/vnd.com.kczx.jxzpt.database.ExerciseDeductInfo";
            case 3:
                return "vnd.android.cursor.dir/vnd.com.kczx.jxzpt.database.ExerciseInfo";
            case 4:
                return "vnd.android.cursor.dir/vnd.com.kczx.jxzpt.database.StudentInfo";
            case 5:
                return "vnd.android.cursor.dir/vnd.com.kczx.jxzpt.database.RoadExamItem";
            case 6:
                return "vnd.android.cursor.dir/vnd.com.kczx.jxzpt.database.RoadDeductItem";
            case 7:
                return "vnd.android.cursor.dir/vnd.com.kczx.jxzpt.database.PlaceExamItem";
            case 8:
                return "vnd.android.cursor.dir/vnd.com.kczx.jxzpt.database.PlaceDeductItem";
            case 9:
                return "vnd.android.cursor.dir/vnd.com.kczx.jxzpt.database.PlaceLineInfo";
            case 10:
                return "vnd.android.cursor.dir/vnd.com.kczx.jxzpt.database.PlaceOperationPoint";
            case 11:
                return "vnd.android.cursor.dir/vnd.com.kczx.jxzpt.database.RoadLineInfo";
            case 12:
                return "vnd.android.cursor.dir/vnd.com.kczx.jxzpt.database.RoadOperationPoint";
            default:
                throw new IllegalArgumentException("Unknown URI "
                        + uri);

        }
    }

    /**
     * Inserts one row into the matched table and returns that table's content URI with the new row
     * id appended, or null when the insert did not produce a positive id.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        ContentValues val;

        // The caller's values are copied, and a null argument becomes an empty set instead of
        // being passed on as null.
        if (values != null)
            val = new ContentValues(values);
        else {
            val = new ContentValues();
        }
        SQLiteDatabase dbw = dbHelper.getWritableDatabase();
        Uri rowUri = null;
        // Stays 0 if no insert runs; SQLiteDatabase.insert returns -1 on failure, so both cases
        // fall to the null return below.
        long rowId = 0;

        switch (uriMatcher.match(uri)) {
            case 1:
                // The base URI comes from the matching table class, not from the incoming URI;
                // cases 1 to 4 read a field named contentUri and cases 5 to 12 one named uri.
                rowId = dbw.insert("AreaInfo", null, val);
                rowUri = AreaInfoTable.contentUri;
                break;
            case 2:
                rowId = dbw.insert("ExerciseDeductInfo", null, val);
                rowUri = ExerciseDeductInfoTable.contentUri;
                break;
            case 3:
                rowId = dbw.insert("ExerciseInfo", null, val);
                rowUri = ExerciseInfoTable.contentUri;
                break;
            case 4:
                rowId = dbw.insert("StudentInfo", null, val);
                rowUri = StudentInfoTable.contentUri;
                break;
            case 5:
                rowId = dbw.insert("RoadExamItem", null, val);
                rowUri = RoadExamItemTable.uri;
                break;
            case 6:
                rowId = dbw.insert("RoadDeductItem", null, val);
                rowUri = RoadDeductItemTable.uri;
                break;
            case 7:
                rowId = dbw.insert("PlaceExamItem", null, val);
                rowUri = PlaceExamItemTable.uri;
                break;
            case 8:
                rowId = dbw.insert("PlaceDeductItem", null, val);
                rowUri = PlaceDeductItemTable.uri;
                break;
            case 9:
                rowId = dbw.insert("PlaceLineInfo", null, val);
                rowUri = PlaceLineInfoTable.uri;
                break;
            case 10:
                rowId = dbw.insert("PlaceOperationPoint", null, val);
                rowUri = PlaceOperationPointTable.uri;
                break;
            case 11:
                rowId = dbw.insert("RoadLineInfo", null, val);
                rowUri = RoadLineInfoTable.uri;
                break;
            case 12:
                rowId = dbw.insert("RoadOperationPoint", null, val);
                rowUri = RoadOperationPointTable.uri;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI "
                        + uri);
        }

        // For example, a new row id 7 in AreaInfo yields AreaInfoTable.contentUri followed by
        // "/7", and that row URI, not the request URI, is the one notified.
        if (rowId > 0) {
            rowUri = ContentUris.withAppendedId(rowUri, rowId);
            getContext().getContentResolver()
                    .notifyChange(rowUri, null);
            return rowUri;
        }

        // No change notification is sent when the insert fails.
        return null;
    }

    /**
     * Opening the database here makes SQLiteOpenHelper run onCreate or onUpgrade when the provider
     * starts rather than on the first query.
     */
    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return dbHelper.getReadableDatabase() != null;
    }

    /**
     * Runs a plain single-table query; grouping and having are always null, so only projection,
     * selection, arguments and sort order from the caller apply.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // The builder is fresh per call, so its table setting cannot leak between concurrent
        // queries.
        SQLiteQueryBuilder sqb = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri)) {
            case 1:
                sqb.setTables("AreaInfo");
                break;
            case 2:
                sqb.setTables("ExerciseDeductInfo");
                break;
            case 3:
                sqb.setTables("ExerciseInfo");
                break;
            case 4:
                sqb.setTables("StudentInfo");
                break;
            case 5:
                sqb.setTables("RoadExamItem");
                break;
            case 6:
                sqb.setTables("RoadDeductItem");
                break;
            case 7:
                sqb.setTables("PlaceExamItem");
                break;
            case 8:
                sqb.setTables("PlaceDeductItem");
                break;
            case 9:
                sqb.setTables("PlaceLineInfo");
                break;
            case 10:
                sqb.setTables("PlaceOperationPoint");
                break;
            case 11:
                sqb.setTables("RoadLineInfo");
                break;
            case 12:
                sqb.setTables("RoadOperationPoint");
                break;
            default:
                throw new IllegalArgumentException("Unknown URI "
                        + uri);
        }
        SQLiteDatabase dbr = dbHelper.getReadableDatabase();
        Cursor cursor = sqb.query(dbr, projection, selection, selectionArgs,
                null, null, sortOrder);
        // Ties the cursor to the request URI so that notifyChange calls on it, such as those from
        // delete and update, mark the cursor's data as changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;

    }

    /**
     * Updates rows in the matched table with the given values, not copied as insert does, and
     * returns the count of rows changed; a null selection updates every row.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase dbw = dbHelper.getWritableDatabase();
        int count = 0;

        switch (uriMatcher.match(uri)) {
            case 1:
                count = dbw.update("AreaInfo", values, selection,
                        selectionArgs);
                break;
            case 2:
                count = dbw.update("ExerciseDeductInfo", values, selection,
                        selectionArgs);
                break;
            case 3:
                count = dbw.update("ExerciseInfo", values, selection,
                        selectionArgs);
                break;
            case 4:
                count = dbw.update("StudentInfo", values, selection,
                        selectionArgs);
                break;
            case 5:
                count = dbw.update("RoadExamItem", values, selection,
                        selectionArgs);
                break;
            case 6:
                count = dbw.update("RoadDeductItem", values, selection,
                        selectionArgs);
                break;
            case 7:
                count = dbw.update("PlaceExamItem", values, selection,
                        selectionArgs);
                break;
            case 8:
                count = dbw.update("PlaceDeductItem", values, selection,
                        selectionArgs);
                break;
            case 9:
                count = dbw.update("PlaceLineInfo", values, selection,
                        selectionArgs);
                break;
            case 10:
                count = dbw.update("PlaceOperationPoint", values, selection,
                        selectionArgs);
                break;
            case 11:
                count = dbw.update("RoadLineInfo", values, selection,
                        selectionArgs);
                break;
            case 12:
                count = dbw.update("RoadOperationPoint", values, selection,
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI "
                        + uri);
        }

        // As in delete, the table URI is notified whether or not any row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}

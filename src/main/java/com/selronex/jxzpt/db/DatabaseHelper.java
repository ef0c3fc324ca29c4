/*
 * Opens the SQLite database "jxzpt" at schema version 2 and builds or alters its tables. onCreate
 * creates every table listed by BaseTable.loadTableClasses, taking each statement from an instance
 * made by reflection, while onUpgrade adds a column when coming from version 1.
 */
package com.selronex.jxzpt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.selronex.jxzpt.db.table.BaseTable;
import com.selronex.jxzpt.db.table.ExerciseInfoTable;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Raising this version number makes SQLiteOpenHelper call onUpgrade with the old number on
        // next open.
        super(context, "jxzpt", null, 2);
    }

    /**
     * 前缀为空时建立所有表，否则对每个表执行“前缀 + 表名”的语句
     */
    public void createTables(SQLiteDatabase db, String prefix) {
        // Each table class is instantiated with its no-argument constructor; a failure in one
        // table is printed and the loop goes on to the next, so one bad class does not stop the
        // others.
        for (Class cls : BaseTable.loadTableClasses()) {
            try {
                BaseTable table = (BaseTable) cls.newInstance();
                if (TextUtils.isEmpty(prefix)) {
                    db.execSQL(table.getCreateSql());
                } else {
                    // The prefix is joined directly to the table name, so it must end with a
                    // space, e.g. "DROP TABLE IF EXISTS " plus "AreaInfo".
                    db.execSQL(prefix + table.getTableName());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db, "");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an old version of 1 changes the schema; any other old version leaves the tables as
        // they are.
        switch (oldVersion) {
            case 1:
                db.execSQL("ALTER TABLE " + new ExerciseInfoTable().getTableName() + " ADD COLUMN isRoad INTEGER ");
                return;
            default:
                return;
        }
    }
}

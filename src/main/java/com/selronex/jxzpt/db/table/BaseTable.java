/*
 * Base for every table definition. A subclass supplies a table name and a map of column names to
 * definitions, and getCreateSql joins them into a CREATE TABLE statement. The static tableClasses
 * list names the twelve concrete table classes, and loadTableClasses turns those names into Class
 * objects.
 */
package com.selronex.jxzpt.db.table;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseTable implements BaseColumns {

    public static final String[] tableClasses = new String[]{AreaInfoTable.class.getName(),
            ExerciseDeductInfoTable.class.getName(), ExerciseInfoTable.class.getName(),
            StudentInfoTable.class.getName(),
            PlaceLineInfoTable.class.getName(), PlaceOperationPointTable.class.getName(),
            RoadLineInfoTable.class.getName(), RoadOperationPointTable.class.getName(),
            RoadExamItemTable.class.getName(), RoadDeductItemTable.class.getName(),
            PlaceExamItemTable.class.getName(), PlaceDeductItemTable.class.getName(),};

    /**
     * 构建建表SQL语句
     */
    private static final String buildCreateSql(String tabName, Map columns) {
        // Columns follow the map's key iteration order, which for a HashMap is not the order of
        // the put calls. Two entries give "CREATE TABLE AreaInfo( AreaCode text primary key not
        // null,PlaceName text)" or the same with the columns swapped, with commas only between
        // columns.
        String[] fields = (String[]) columns.keySet().toArray(new String[0]);
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(tabName).append("( ");
        int fieldCount = fields.length;
        for (int i = 0; i < fieldCount; i++) {
            String definition = (String) columns.get(fields[i]);
            sql.append(fields[i]).append(" ");
            sql.append(definition);
            if (i < fieldCount - 1) {
                sql.append(",");
            }
        }
        sql.append(")");
        return sql.toString();
    }

    /**
     * A name that Class.forName cannot load is printed and skipped, so the array can be shorter
     * than tableClasses. The rest keep their list order.
     */
    public static final Class[] loadTableClasses() {
        Class clazz;
        List classes = new ArrayList();
        for (int i = 0; i < tableClasses.length; i++) {
            try {
                clazz = Class.forName(tableClasses[i]);
                classes.add(clazz);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return (Class[]) classes.toArray(new Class[0]);
    }

    public String getCreateSql() {
        return buildCreateSql(getTableName(), getColumns());
    }

    public abstract String getTableName();

    protected abstract Map getColumns();
}

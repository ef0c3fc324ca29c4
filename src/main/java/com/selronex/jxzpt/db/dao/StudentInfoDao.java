/*
 * Maps StudentInfo objects to rows of the student info provider table through ProviderHelper, with
 * the ID card number as the key for updates and deletes. queryAllStudentInfo reads every row into
 * a list by way of parseList and parseStudentInfo. Insert and update build ContentValues from the
 * StudentInfo getters.
 */
package com.selronex.jxzpt.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.selronex.jxzpt.db.ProviderHelper;
import com.selronex.jxzpt.db.table.StudentInfoTable;
import com.selronex.jxzpt.db.entity.StudentInfo;

import java.util.ArrayList;
import java.util.List;

public class StudentInfoDao {

    /**
     * Reads ten columns by name, the same names that insertStudentInfo writes, so renaming a
     * column means changing both places.
     */
    private static StudentInfo parseStudentInfo(Context context, Cursor cursor) {
        StudentInfo info = new StudentInfo();
        info.setName(cursor.getString(cursor.getColumnIndex("Name")));
        info.setIdCard(cursor.getString(cursor.getColumnIndex("IDCard")));
        info.setPhoneNumber1(cursor.getString(cursor.getColumnIndex("PhoneNumber1")));
        info.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("PhoneNumber2")));
        info.setRegistrationDT(cursor.getString(cursor.getColumnIndex("RegistrationDT")));
        info.setRemark(cursor.getString(cursor.getColumnIndex("Remark")));
        info.setSubject1EndDT(cursor.getString(cursor.getColumnIndex("Subject1EndDT")));
        info.setSubject2EndDT(cursor.getString(cursor.getColumnIndex("Subject2EndDT")));
        info.setSubject3EndDT(cursor.getString(cursor.getColumnIndex("Subject3EndDT")));
        info.setSubject4EndDT(cursor.getString(cursor.getColumnIndex("Subject4EndDT")));
        return info;
    }

    /**
     * Gives null rather than an empty list when the cursor is null or holds no rows, and closes
     * the cursor in either case.
     */
    private static List parseList(Context context, Cursor cursor) {
        List list = null;
        if(cursor != null){
            if(cursor.getCount() > 0) {
                list = new ArrayList<>();
                while(cursor.moveToNext()){
                    list.add(parseStudentInfo(context, cursor));
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 根据身份证删除学员
     */
    public static int deleteStudentInfo(Context context, String idCard) {
        // Deletes every row with that IDCard value; if no row has it, the table is left unchanged.
        return ProviderHelper.delete(context, context.getContentResolver(), StudentInfoTable.contentUri, "IDCard=?", new String[]{idCard});
    }

    /**
     * 插入一条学员信息
     */
    public static Uri insertStudentInfo(Context context, StudentInfo info) {
        ContentValues values = new ContentValues();
        values.put("IDCard", info.getIdCard());
        values.put("Name", info.getName());
        values.put("PhoneNumber1", info.getPhoneNumber1());
        values.put("PhoneNumber2", info.getPhoneNumber2());
        values.put("Remark", info.getRemark());
        values.put("Subject1EndDT", info.getSubject1EndDT());
        values.put("Subject2EndDT", info.getSubject2EndDT());
        values.put("Subject3EndDT", info.getSubject3EndDT());
        values.put("Subject4EndDT", info.getSubject4EndDT());
        values.put("RegistrationDT", info.getRegistrationDT());
        // Returns the Uri that ProviderHelper.insert gives back, without turning it into an id as
        // the operation point insert does.
        return ProviderHelper.insert(context, context.getContentResolver(), StudentInfoTable.contentUri, values);
    }

    /**
     * 查询所有的学员信息
     */
    public static List queryAllStudentInfo(Context context) {
        // Null projection, selection and sort order fetch all columns of all rows. The result may
        // be null; see parseList.
        return parseList(context, ProviderHelper.query(context, context.getContentResolver(), StudentInfoTable.contentUri, null, null, null, null));
    }

    /**
     * 更新学员信息
     */
    public static int updateStudentInfo(Context context, StudentInfo info) {
        // IDCard is left out because it is the match key in the selection. RegistrationDT is also
        // left out, so an update keeps the registration time that was inserted.
        ContentValues values = new ContentValues();
        values.put("Name", info.getName());
        values.put("PhoneNumber1", info.getPhoneNumber1());
        values.put("PhoneNumber2", info.getPhoneNumber2());
        values.put("Remark", info.getRemark());
        values.put("Subject1EndDT", info.getSubject1EndDT());
        values.put("Subject2EndDT", info.getSubject2EndDT());
        values.put("Subject3EndDT", info.getSubject3EndDT());
        values.put("Subject4EndDT", info.getSubject4EndDT());
        // If no row has the given IDCard, the selection matches nothing and no row is written.
        return ProviderHelper.update(context, context.getContentResolver(), StudentInfoTable.contentUri, values, "IDCard=?", new String[]{info.getIdCard()});
    }
}

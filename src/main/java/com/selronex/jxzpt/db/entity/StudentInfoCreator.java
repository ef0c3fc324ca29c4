/*
 * Parcelable.Creator for StudentInfo: createFromParcel hands the parcel to the StudentInfo(Parcel)
 * constructor, and newArray makes an array of the asked size. Both overrides simply delegate to
 * the public helpers above them.
 */
package com.selronex.jxzpt.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

class StudentInfoCreator implements Parcelable.Creator<StudentInfo>{

    public StudentInfo readStudentInfo(Parcel source) {
        return new StudentInfo(source);
    }

    public StudentInfo[] newStudentInfoArray(int size) {
        return new StudentInfo[size];
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public StudentInfo createFromParcel(Parcel source) {
        return readStudentInfo(source);
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public StudentInfo[] newArray(int size) {
        // Every slot of the returned array starts as null.
        return newStudentInfoArray(size);
    }
}

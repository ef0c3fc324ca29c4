/*
 * Parcelable.Creator for ExamItem: createFromParcel builds an item with the ExamItem(Parcel)
 * constructor, and newArray returns an ExamItem array of the asked size with every slot null. Both
 * overrides delegate to the public helpers.
 */
package com.selronex.jxzpt.entity;

import android.os.Parcel;
import android.os.Parcelable;

class ExamItemCreator implements Parcelable.Creator<ExamItem>{

    public ExamItem parseExamItem(Parcel source) {
        return new ExamItem(source);
    }

    public ExamItem[] newExamItemArray(int size){
        return new ExamItem[size];
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public ExamItem createFromParcel(Parcel source) {
        return parseExamItem(source);
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public ExamItem[] newArray(int size) {
        return newExamItemArray(size);
    }
}

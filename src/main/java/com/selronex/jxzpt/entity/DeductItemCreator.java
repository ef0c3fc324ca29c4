/*
 * Parcelable.Creator for DeductItem: createFromParcel passes the parcel to the DeductItem(Parcel)
 * constructor, and newArray returns a DeductItem array of the asked size with every slot null.
 * DeductItem.CREATOR holds one instance of it.
 */
package com.selronex.jxzpt.entity;

import android.os.Parcel;
import android.os.Parcelable;

class DeductItemCreator implements Parcelable.Creator<DeductItem>{

    public DeductItem parseDeductItem(Parcel source) {
        return new DeductItem(source);
    }

    public DeductItem[] newDeductItemArray(int size){
        return new DeductItem[size];
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public DeductItem createFromParcel(Parcel source) {
        return parseDeductItem(source);
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public DeductItem[] newArray(int size) {
        return newDeductItemArray(size);
    }
}

/*
 * Parcelable.Creator for OperationPoint: createFromParcel rebuilds a point with the
 * OperationPoint(Parcel) constructor, and newArray returns an OperationPoint array of the asked
 * size with all slots null. OperationPoint.CREATOR holds an instance, which LineInfo uses to read
 * its point list.
 */
package com.selronex.jxzpt.entity;

import android.os.Parcel;
import android.os.Parcelable;

class OperationPointCreator implements Parcelable.Creator<OperationPoint> {

    public OperationPoint parseOperationPoint(Parcel source) {
        return new OperationPoint(source);
    }

    public OperationPoint[] newOperationPointArray(int size) {
        return new OperationPoint[size];
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public OperationPoint createFromParcel(Parcel source) {
        return parseOperationPoint(source);
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public OperationPoint[] newArray(int size) {
        return newOperationPointArray(size);
    }
}

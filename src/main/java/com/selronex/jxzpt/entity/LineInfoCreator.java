/*
 * Parcelable.Creator for LineInfo: createFromParcel rebuilds a line through the LineInfo(Parcel)
 * constructor, and newArray returns a LineInfo array of the asked size with null slots.
 * LineInfo.CREATOR holds the instance that Android looks up.
 */
package com.selronex.jxzpt.entity;

import android.os.Parcel;
import android.os.Parcelable;

class LineInfoCreator implements Parcelable.Creator<LineInfo> {

    public LineInfo parseLineInfo(Parcel source) {
        return new LineInfo(source);
    }

    public LineInfo[] newLineInfoArray(int size) {
        return new LineInfo[size];
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public LineInfo createFromParcel(Parcel source) {
        return parseLineInfo(source);
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public LineInfo[] newArray(int size) {
        return newLineInfoArray(size);
    }
}

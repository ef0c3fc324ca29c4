/*
 * Holds one route line with its operation points and parcels it, nesting each point through
 * OperationPoint's own writeToParcel and CREATOR. The Parcel constructor and writeToParcel must
 * keep the same field order. LineInfoCreator builds instances through that constructor.
 */
package com.selronex.jxzpt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路信息
 */
public class LineInfo implements Parcelable {
    private int id;

    private String createDT;  //创建时间

    private String lineName;  //线路名称
    
    private String updateDT; //更新时间

    /**
     * The list is raw, but parcelling needs every element to be an OperationPoint, because each
     * one is rebuilt with OperationPoint.CREATOR.
     */
    private List operationPoints;  //操作点信息
    
	private String areaCode; //区域代码

    public LineInfo() {
    }

    /**
     * The read order must match writeToParcel: id, lineName, createDT, the point list, updateDT,
     * areaCode.
     */
    public LineInfo(Parcel source) {
        id = source.readInt();
        lineName = source.readString();
        createDT = source.readString();
        // A fresh list is always made here, so a rebuilt LineInfo never has a null point list.
        operationPoints = new ArrayList();
        source.readTypedList(operationPoints, OperationPoint.CREATOR);
        updateDT = source.readString();
        areaCode = source.readString();
    }

    public String getLineName() {
        return lineName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    /**
     * The list is kept as given, and getOperationPoints returns the same object, so later changes
     * made on either side are shared.
     */
    public void setOperationPoints(List operationPoints) {
        this.operationPoints = operationPoints;
    }

    
	public String getCreateDT() {
		return createDT;
	}
	
	public void setCreateDT(String createDT) {
		this.createDT = createDT;
	}
	
	public String getUpdateDT() {
		return updateDT;
	}
	
	public void setUpdateDT(String updateDT) {
		this.updateDT = updateDT;
	}
	
	public List getOperationPoints() {
        return operationPoints;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

	@Override
	public int describeContents() {
		return 0;
	}

    public String getAreaCode() {
        return areaCode;
    }

    @Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(lineName);
        dest.writeString(createDT);
        // Writes the list size, then each point in list order, between the two date strings. The
        // reader depends on this position.
        dest.writeTypedList(operationPoints);
        dest.writeString(updateDT);
        dest.writeString(areaCode);
    }

    public static final Creator CREATOR = new LineInfoCreator();
    
}

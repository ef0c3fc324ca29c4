/*
 * Holds one operation point of a route line: its line name and item code, start and end
 * conditions, two flags, position and direction. It parcels all twelve fields in a fixed order
 * through writeToParcel and the Parcel constructor. OperationPointDao maps the same fields to
 * table columns. LineInfo nests a list of these points in its own parcel by means of CREATOR.
 */
package com.selronex.jxzpt.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 操作点信息
 */
public class OperationPoint implements Parcelable {

    private int id;    //数据库编号id

    private String lineName;  //对应线路名称

    private String itemCode;   //操作准则代码

    private int startCondition;    //起始条件

    private boolean firstManualOperation;    //是否首个点操作

    private String previousOperation;  //上一操作

    private int endCondition;    //结束条件

    private boolean monopolizeOperation;     //是否单独占道进行操作

	/**
	 * Position is kept as a float, matching the DAO's getFloat and ContentValues put, so
	 * coordinates keep only float precision.
	 */
	private float longitude; //该点经度

	private float latitude;  //该点纬度

	private int direction; //该点大方向
	
	private String examName; //对应考试项目名称

    public OperationPoint() {
    }

    /**
     * Must read in the exact order that writeToParcel writes. examName comes right after itemCode
     * here although it is declared last, so changing one method without the other shifts every
     * later value.
     */
    public OperationPoint(Parcel source) {
        id = source.readInt();
        lineName = source.readString();
        itemCode = source.readString();
        examName = source.readString();
        startCondition = source.readInt();
        // A byte of 1 reads as true; any other byte reads as false.
        firstManualOperation = source.readByte() == 1;
        previousOperation = source.readString();
        endCondition = source.readInt();
        monopolizeOperation = source.readByte() == 1;
        longitude = source.readFloat();
        latitude = source.readFloat();
        direction = source.readInt();
    }
    
    public String getLineName() {
        return lineName;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setFirstManualOperation(boolean firstManualOperation) {
        this.firstManualOperation = firstManualOperation;
    }

    public int getId() {
        return id;
    }

    public void setMonopolizeOperation(boolean monopolizeOperation) {
        this.monopolizeOperation = monopolizeOperation;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setStartCondition(int startCondition) {
        this.startCondition = startCondition;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setEndCondition(int endCondition) {
        this.endCondition = endCondition;
    }
    
	public void setExamName(String examName) {
		this.examName = examName;
	}

	public String getExamName() {
		return examName;
	}

	public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setPreviousOperation(String previousOperation) {
        this.previousOperation = previousOperation;
    }

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

    public int getStartCondition() {
        return startCondition;
    }

    public boolean isFirstManualOperation() {
        return firstManualOperation;
    }

    public String getPreviousOperation() {
        return previousOperation;
    }

    public int getEndCondition() {
        return endCondition;
    }

    public boolean isMonopolizeOperation() {
        return monopolizeOperation;
    }

	public float getLongitude() {
        return longitude;
    }

    public float getLatitude() {
		return latitude;
	}
	
    public int getDirection() {
        return direction;
    }

    @Override
	public void writeToParcel(Parcel dest, int flags) {
        // This write order is what the Parcel constructor reads, so a new field must go at the
        // same position in both methods.
        dest.writeInt(id);
        dest.writeString(lineName);
        dest.writeString(itemCode);
        dest.writeString(examName);
        dest.writeInt(startCondition);
        // Each boolean goes as one byte, 1 or 0.
        dest.writeByte((byte) (firstManualOperation ? 1 : 0));
        dest.writeString(previousOperation);
        dest.writeInt(endCondition);
        dest.writeByte((byte) (monopolizeOperation ? 1 : 0));
        dest.writeFloat(longitude);
        dest.writeFloat(latitude);
        dest.writeInt(direction);
    }

    /**
     * Android finds this field by the name CREATOR, and LineInfo passes it to readTypedList to
     * rebuild each point.
     */
    public static final Creator CREATOR = new OperationPointCreator();
}

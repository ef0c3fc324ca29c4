/*
 * Holds one deduction item and flattens it into an Android Parcel. CREATOR rebuilds the item
 * through DeductItemCreator, which calls the Parcel constructor. The constructor must read the six
 * fields in exactly the order that writeToParcel writes them.
 */
package com.selronex.jxzpt.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扣分项信息
 */
public class DeductItem implements Parcelable{
    private String itemName;  //项目名称
    private String description;//扣分说明
    private int score;  //该类型扣分值
    private boolean autoDeduct;  //是否自动扣分
	private String itemCode; //所属考试项目代码
    private String sound; //扣分语音文件

    public DeductItem() {}

    /**
     * Reads fields in the order writeToParcel writes them. Here sound comes before itemCode, the
     * reverse of their declaration order. Change both methods together.
     */
    public DeductItem(Parcel source) {
        itemName = source.readString();
        description = source.readString();
        score = source.readInt();
        // Only a byte of 1 reads as true, matching the 1 or 0 that writeToParcel writes.
        autoDeduct = source.readByte() == 1;
        sound = source.readString();
        itemCode = source.readString();
    }

	public String getItemCode() {
		return itemCode;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public void setAutoDeduct(boolean autoDeduct) {
		this.autoDeduct = autoDeduct;
	}

	public String getItemName() {
        return itemName;
    }
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public int getScore() {
        return score;
    }
    public void setSound(String sound) {
        this.sound = sound;
    }

    @Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}
	public boolean isAutoDeduct() {
        return autoDeduct;
    }
    public String getSound() {
        return sound;
    }

    @Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemName);
        dest.writeString(description);
        dest.writeInt(score);
        // The flag goes as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (autoDeduct ? 1 : 0));
        dest.writeString(sound);
        dest.writeString(itemCode);
	}
	
	/**
	 * Android looks this field up by name when unparcelling, so it must stay public, static and
	 * named CREATOR.
	 */
	public static final Creator CREATOR = new DeductItemCreator();

}

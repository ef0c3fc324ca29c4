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
    private boolean required;  //是否指定扣分
	private String itemCode; //对应的扣分代码
    private String remark; //备注

    public DeductItem() {}

    /**
     * Reads fields in the order writeToParcel writes them. Here remark comes before itemCode, the
     * reverse of their declaration order. Change both methods together.
     */
    public DeductItem(Parcel source) {
        itemName = source.readString();
        description = source.readString();
        score = source.readInt();
        // The flag travels as one byte, and only 1 reads back as true.
        required = source.readByte() == 1;
        remark = source.readString();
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
	public void setRequired(boolean required) {
		this.required = required;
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
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
	public int describeContents() {
		return 0;
	}
	public boolean isRequired() {
        return required;
    }
    public String getRemark() {
        return remark;
    }

    @Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemName);
        dest.writeString(description);
        dest.writeInt(score);
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeString(remark);
        dest.writeString(itemCode);
	}
	
	/**
	 * Parcel uses this static CREATOR to rebuild a DeductItem.
	 */
	public static final Creator CREATOR = new DeductItemCreator();

}

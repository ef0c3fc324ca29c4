/*
 * Holds an exam item: its code, name, icon, parent code, sound file names and deduct items,
 * carried through a Parcel. PlaceExamActivity finds an item by code, plays its sound from the
 * ItemSound folder and shows its deduct items as the deduct list. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.selronex.jxzpt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 考试项目信息. Fields are named after the exam item table's columns; TeachingSound1 is the teach
 * sound and TeachingSound2 the light teach sound.
 */
public class ExamItem implements Parcelable {
    /**
     * Matched against operation points' item codes and deduct items' codes.
     */
    private String code;//项目编码
    private String name;//项目名称
    private String backImage;//图标文件名
    private String parentCode;//上级编码
    /**
     * A file name under ItemSound, played when a point of this item is matched.
     */
    private String sound;//语音
    private String teachingSound1;//教学语音
    private String teachingSound2;//灯光教学语音
    /**
     * May be null; setDeductList treats null as an empty list.
     */
    private List<DeductItem> deductItems;//扣分项目

    public ExamItem() {
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    public ExamItem(Parcel source) {
        code = source.readString();
        name = source.readString();
        backImage = source.readString();
        parentCode = source.readString();
        sound = source.readString();
        teachingSound1 = source.readString();
        teachingSound2 = source.readString();
        // createTypedArrayList returns null when a null list was written, so null comes back as
        // null.
        deductItems = source.createTypedArrayList(DeductItem.CREATOR);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackImage() {
        return backImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getTeachingSound1() {
        return teachingSound1;
    }

    public void setTeachingSound1(String teachingSound1) {
        this.teachingSound1 = teachingSound1;
    }

    public String getTeachingSound2() {
        return teachingSound2;
    }

    public void setTeachingSound2(String teachingSound2) {
        this.teachingSound2 = teachingSound2;
    }

    public List<DeductItem> getDeductItems() {
        return deductItems;
    }

    public void setDeductItems(List<DeductItem> deductItems) {
        this.deductItems = deductItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(backImage);
        dest.writeString(parentCode);
        dest.writeString(sound);
        dest.writeString(teachingSound1);
        dest.writeString(teachingSound2);
        dest.writeTypedList(deductItems);
    }

    public static final Creator<ExamItem> CREATOR = new ExamItemCreator();
}

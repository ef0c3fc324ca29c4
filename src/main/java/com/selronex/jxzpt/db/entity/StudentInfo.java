/*
 * Holds a student's ten string fields and carries them through a Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order; a new field goes at the same position in
 * both.
 */
package com.selronex.jxzpt.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学员信息, keyed by its ID card. Fields are named after the student info table's columns.
 */
public class StudentInfo implements Parcelable {
    private String name;
    /**
     * Saved into exam records as the student's ID.
     */
    private String idCard;
    private String phoneNumber1;
    private String phoneNumber2;
    private String registrationDT;
    private String remark;
    /**
     * The subject end dates are kept as strings.
     */
    private String subject1EndDT;
    private String subject2EndDT;
    private String subject3EndDT;
    private String subject4EndDT;

    public StudentInfo() {
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    public StudentInfo(Parcel source) {
        name = source.readString();
        idCard = source.readString();
        phoneNumber1 = source.readString();
        phoneNumber2 = source.readString();
        registrationDT = source.readString();
        remark = source.readString();
        subject1EndDT = source.readString();
        subject2EndDT = source.readString();
        subject3EndDT = source.readString();
        subject4EndDT = source.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhoneNumber1() {
        return phoneNumber1;
    }

    public void setPhoneNumber1(String phoneNumber1) {
        this.phoneNumber1 = phoneNumber1;
    }

    public String getPhoneNumber2() {
        return phoneNumber2;
    }

    public void setPhoneNumber2(String phoneNumber2) {
        this.phoneNumber2 = phoneNumber2;
    }

    public String getRegistrationDT() {
        return registrationDT;
    }

    public void setRegistrationDT(String registrationDT) {
        this.registrationDT = registrationDT;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSubject1EndDT() {
        return subject1EndDT;
    }

    public void setSubject1EndDT(String subject1EndDT) {
        this.subject1EndDT = subject1EndDT;
    }

    public String getSubject2EndDT() {
        return subject2EndDT;
    }

    public void setSubject2EndDT(String subject2EndDT) {
        this.subject2EndDT = subject2EndDT;
    }

    public String getSubject3EndDT() {
        return subject3EndDT;
    }

    public void setSubject3EndDT(String subject3EndDT) {
        this.subject3EndDT = subject3EndDT;
    }

    public String getSubject4EndDT() {
        return subject4EndDT;
    }

    public void setSubject4EndDT(String subject4EndDT) {
        this.subject4EndDT = subject4EndDT;
    }

    @Override
    public int describeContents() {
        // No file descriptors inside, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(idCard);
        dest.writeString(phoneNumber1);
        dest.writeString(phoneNumber2);
        dest.writeString(registrationDT);
        dest.writeString(remark);
        dest.writeString(subject1EndDT);
        dest.writeString(subject2EndDT);
        dest.writeString(subject3EndDT);
        dest.writeString(subject4EndDT);
    }

    /**
     * Required by Parcelable: the framework finds it under this exact name.
     */
    public static final Creator<StudentInfo> CREATOR = new StudentInfoCreator();
}

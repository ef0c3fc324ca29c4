package com.selronex.jxzpt.db.entity;

/**
 * Plain holder for a student's name, ID card and RegistrationDT strings, all null until set.
 */
public class StudentInfo2 {

    private String name;
    private String idCard;
    private String registrationDT;

    public StudentInfo2() {
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegistrationDT(String registrationDT) {
        this.registrationDT = registrationDT;
    }

}

package com.selronex.jxzpt.db.entity;

/**
 * Plain holder for the chosen area: its code (held as name), resource URL and area name, all null
 * until set.
 */
public class StudentInfo2 {

    private String name;
    private String resUrl;
    private String areaName;

    public StudentInfo2() {
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

}

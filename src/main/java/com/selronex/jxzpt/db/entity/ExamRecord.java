package com.selronex.jxzpt.db.entity;

/**
 * Plain holder for one exam record. Numbers default to 0 and strings to null until set. It has no
 * parcel or database mapping of its own.
 */
public class ExamRecord {
    private int id;
    private String name;
    private String code;
    private int level;
    private int score;
    private String remark;
    private String note;

    public ExamRecord() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getScore() {
        return score;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public int getLevel() {
        return level;
    }
}

package com.selronex.jxzpt.db.entity;

import java.util.List;

/**
 * Holds one exercise record (a row of the ExerciseInfo table), plus the list of its deductions.
 * Unset ints are 0 and the flag is false.
 */
public class LineDetail {
    private int id;
    private String startDT;  //开始时间
    private String endDT;             //结束时间
    private int times;           //用时（秒）
    private boolean road;     //是否科目三（道路考试）
    private String stuIDCard;     //学员身份证号
    private int score;                //成绩
    private float cost;
    private int deductValue;
    private List deductInfos;

    public LineDetail(){}

    public void setCost(float cost) {
        this.cost = cost;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStartDT(String startDT) {
        this.startDT = startDT;
    }

    /**
     * The list is stored as given, not copied. getDeductInfos returns this same object, so later
     * changes the caller makes show up here.
     */
    public void setDeductInfos(List deductInfos) {
        this.deductInfos = deductInfos;
    }

    public void setRoad(boolean road) {
        this.road = road;
    }

    public boolean isRoad() {
        return road;
    }

    public List getDeductInfos() {
        return deductInfos;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setEndDT(String endDT) {
        this.endDT = endDT;
    }

    public String getStartDT() {
        return startDT;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStuIDCard(String stuIDCard) {
        this.stuIDCard = stuIDCard;
    }

    public String getEndDT() {
        return endDT;
    }

    public void setDeductValue(int deductValue) {
        this.deductValue = deductValue;
    }

    public int getTimes() {
        return times;
    }

    public float getCost() {
        return cost;
    }

    public int getScore() {
        return score;
    }

    public int getDeductValue() {
        return deductValue;
    }

    public String getStuIDCard() {
        return stuIDCard;
    }
}

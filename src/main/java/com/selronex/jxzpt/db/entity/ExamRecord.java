package com.selronex.jxzpt.db.entity;

/**
 * Plain holder for one deduction of an exercise record. Numbers default to 0 and strings to null
 * until set. It has no parcel or database mapping of its own.
 */
public class ExamRecord {
    private int id;
    private String name;
    private String deductReason;
    private int exerciseID;
    private int score;
    private String examCode;
    private String examName;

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

    public String getDeductReason() {
        return deductReason;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setDeductReason(String deductReason) {
        this.deductReason = deductReason;
    }

    public int getScore() {
        return score;
    }

    public void setExerciseID(int exerciseID) {
        this.exerciseID = exerciseID;
    }

    public void setExamCode(String examCode) {
        this.examCode = examCode;
    }

    public String getExamCode() {
        return examCode;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamName() {
        return examName;
    }

    public int getExerciseID() {
        return exerciseID;
    }
}

package com.selronex.jxzpt.db.entity;

import java.util.List;

/**
 * Holds one line entry with the same step fields as OperationPoint, plus a list of operations.
 * Unset ints are 0 and the flag is false.
 */
public class LineDetail {
    private int id;
    private String lineName;
    private String itemCode;             //操作项目代码
    private int startCondition;           //起始条件
    private boolean firstManualOperation;     //是否首个操作
    private String previousOperation;     //上一操作
    private int endCondition;                //结束条件
    private float longitude;
    private int direction;
    private List operations;

    public LineDetail(){}

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    /**
     * The list is stored as given, not copied. getOperations returns this same object, so later
     * changes the caller makes show up here.
     */
    public void setOperations(List operations) {
        this.operations = operations;
    }

    public void setFirstManualOperation(boolean firstManualOperation) {
        this.firstManualOperation = firstManualOperation;
    }

    public boolean isFirstManualOperation() {
        return firstManualOperation;
    }

    public List getOperations() {
        return operations;
    }

    public void setStartCondition(int startCondition) {
        this.startCondition = startCondition;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getLineName() {
        return lineName;
    }

    public void setEndCondition(int endCondition) {
        this.endCondition = endCondition;
    }

    public void setPreviousOperation(String previousOperation) {
        this.previousOperation = previousOperation;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getStartCondition() {
        return startCondition;
    }

    public float getLongitude() {
        return longitude;
    }

    public int getEndCondition() {
        return endCondition;
    }

    public int getDirection() {
        return direction;
    }

    public String getPreviousOperation() {
        return previousOperation;
    }
}

package com.selronex.jxzpt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路信息
 */
public class LineInfo implements Parcelable {
    private int id;

    private String lineCode;  //线路代码

    private String lineName;  //线路名称
    
    private String examName; //线路涉及考试项目

    private List operationPoints;  //操作点信息
    
	private String remark; //备注

    public LineInfo() {
    }

    /**
     * The read order must match writeToParcel: id, lineName, lineCode, the point list, examName,
     * remark.
     */
    public LineInfo(Parcel source) {
        id = source.readInt();
        lineName = source.readString();
        lineCode = source.readString();
        // readTypedList fills a fresh list, using OperationPoint.CREATOR for each element. The
        // points must therefore be written with writeTypedList.
        operationPoints = new ArrayList();
        source.readTypedList(operationPoints, OperationPoint.CREATOR);
        examName = source.readString();
        remark = source.readString();
    }

    public String getLineName() {
        return lineName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setOperationPoints(List operationPoints) {
        this.operationPoints = operationPoints;
    }

    
	public String getLineCode() {
		return lineCode;
	}
	
	public void setLineCode(String lineCode) {
		this.lineCode = lineCode;
	}
	
	public String getExamName() {
		return examName;
	}
	
	public void setExamName(String examName) {
		this.examName = examName;
	}
	
	public List getOperationPoints() {
        return operationPoints;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

	@Override
	public int describeContents() {
		return 0;
	}

    public String getRemark() {
        return remark;
    }

    @Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(lineName);
        dest.writeString(lineCode);
        dest.writeTypedList(operationPoints);
        dest.writeString(examName);
        dest.writeString(remark);
    }

    /**
     * Parcel uses this static CREATOR to rebuild a LineInfo.
     */
    public static final Creator CREATOR = new LineInfoCreator();
    
}

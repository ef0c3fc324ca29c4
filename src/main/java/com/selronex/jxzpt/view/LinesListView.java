/*
 * A full-size ListView of route lines that reports taps to one registered LinesItemClickListener.
 * The constructor stores the list and the isRoad flag, and initView then sets the inflater the
 * adapter needs before it attaches a LinesListAdapter. A tap looks up the LineInfo at the tapped
 * position and passes it on together with isRoad. If no listener is set, the tap is dropped.
 */
package com.selronex.jxzpt.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selronex.jxzpt.entity.LineInfo;

import java.util.List;

/**
 *
 * 线路列表
 *
 */
public class LinesListView extends ListView implements AdapterView.OnItemClickListener {

    /**
     * 从界面的xml布局文件获取视图
     */
    LayoutInflater inflater;

    /**
     * 线路列表
     */
    List lineInfos;

    /**
     * 选择线路时一同传出的标志
     */
    private boolean isRoad;

    /**
     * 线路选择点击事件
     */
    private LinesItemClickListener itemClickListener;

    /**
     * 默认的构造函数
     */
    public LinesListView(Context context, List lineInfos, boolean isRoad) {
        // lineInfos must hold LineInfo objects. isRoad is handed back unchanged with every
        // selection.
        super(context);
        this.lineInfos = lineInfos;
        this.isRoad = isRoad;
        initView();
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        // Set before setAdapter because the adapter inflates every row through this field.
        inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        setCacheColorHint(Color.TRANSPARENT);
        setOnItemClickListener(this);
        setAdapter(new LinesListAdapter(this));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes lineInfos directly; this view adds no header views that would shift
        // it.
        LineInfo lineInfo = (LineInfo) lineInfos.get(position);
        // 弹出线路选择事件
        if (itemClickListener != null) {
            itemClickListener.onLineSelected(lineInfo, isRoad);
        }
    }

    /**
     * 监听线路选择事件
     */
    public void setLinesOnItemClickListener(LinesItemClickListener listener) {
        // Replaces any earlier listener; passing null stops the tap reports.
        this.itemClickListener = listener;
    }

}

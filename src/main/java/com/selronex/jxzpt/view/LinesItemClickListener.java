package com.selronex.jxzpt.view;

import com.selronex.jxzpt.entity.LineInfo;

/**
 *
 * 线路列表点击事件
 *
 */
public interface LinesItemClickListener {

    /**
     * 选择线路
     */
    public void onLineSelected(LineInfo lineInfo, boolean isRoad);
}

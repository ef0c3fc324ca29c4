/*
 * A ListView set up for single choice, with a transparent background and cache hint, the common
 * divider at one pixel, and no vertical scroll bar. Both constructors apply the same settings
 * through initView.
 */
package com.selronex.jxzpt.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

import com.selronex.jxzpt.R;

/**
 *
 * 单选列表控件
 *
 */
public class RadioListView extends ListView {
    public RadioListView(Context context) {
        super(context);
        initView(context);
    }

    public RadioListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setChoiceMode(CHOICE_MODE_SINGLE);
        setScrollingCacheEnabled(false);
        setDrawSelectorOnTop(false);
        setCacheColorHint(Color.TRANSPARENT);
        setDivider(context.getResources().getDrawable(R.drawable.devider_common));
        setBackgroundResource(android.R.color.transparent);
        setVerticalScrollBarEnabled(false);
        // Called after setDivider because setting a divider drawable resets the height to the
        // drawable's own height.
        setDividerHeight(1);
    }
}

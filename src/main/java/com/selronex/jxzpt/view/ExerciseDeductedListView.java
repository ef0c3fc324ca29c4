/*
 * A ListView of a trainee's exam records, backed by an ExerciseDeductedListAdapter that reads the
 * items field directly. Row clicks reach this view and are ignored.
 */
package com.selronex.jxzpt.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

/**
 *
 * 学员扣分列表
 *
 */
public class ExerciseDeductedListView extends ListView implements
        AdapterView.OnItemClickListener {
    /**
     * 学员扣分列表
     */
    List items;

    /**
     * 默认构造函数
     *
     * @param context
     */
    public ExerciseDeductedListView(Context context, List items) {
        super(context);
        // Assigned before initView because setAdapter already asks the adapter for its count,
        // which reads this list.
        this.items = items;
        initView();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        setOnItemClickListener(this);
        setAdapter(new ExerciseDeductedListAdapter(this));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }

}

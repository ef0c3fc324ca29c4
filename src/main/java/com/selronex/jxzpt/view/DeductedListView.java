/*
 * A ListView over a caller-supplied list of deduction items. It uses a transparent cache colour
 * hint and a DeductedListAdapter that reads the items field directly. Row clicks are registered to
 * this view and do nothing.
 */
package com.selronex.jxzpt.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

public class DeductedListView extends ListView implements
        AdapterView.OnItemClickListener {

	/**
	 * 扣分列表
	 */
	List items;

	/**
	 * 默认的构造函数
	 *
	 * @param context
	 */
	public DeductedListView(Context context, List items) {
		super(context);
		this.items = items;
		initView();
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		setCacheColorHint(Color.TRANSPARENT);
		setOnItemClickListener(this);
		setAdapter(new DeductedListAdapter(this));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

}

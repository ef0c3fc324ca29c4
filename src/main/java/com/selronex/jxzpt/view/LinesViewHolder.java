/*
 * Keeps the name text view of one line row, so a recycled row only needs its text reset.
 */
package com.selronex.jxzpt.view;

import android.widget.TextView;

class LinesViewHolder {

	/**
	 * 线路名称
	 */
	TextView nameView;

	/**
	 * 线路列表
	 */
	final LinesListView listView;

	LinesViewHolder(LinesListView listView) {
		this.listView = listView;
	}
}

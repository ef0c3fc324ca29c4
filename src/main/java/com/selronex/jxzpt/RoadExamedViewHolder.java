/*
 * Keeps the name TextView of one examined-student row for RoadExamedAdapter to reuse.
 */
package com.selronex.jxzpt;

import android.widget.TextView;

/**
 * 已考学员视图持有者。
 * 
 */
class RoadExamedViewHolder {
	/** 姓名。 */
	TextView nameView;
	/** 宿主Adapter。 */
	final RoadExamedAdapter adapter;

	RoadExamedViewHolder(RoadExamedAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Caches a line row's name and date text views and its delete button, so recycled rows need no new
 * lookups.
 */
package com.selronex.jxzpt;

import android.widget.Button;
import android.widget.TextView;

class LineInfoViewHolder {
	final LineInfoAdapter adapter;

	LineInfoViewHolder(LineInfoAdapter lineInfoAdapter) {
		this.adapter = lineInfoAdapter;
	}

	TextView nameView;
	TextView dateView;
	Button deleteButton;
}

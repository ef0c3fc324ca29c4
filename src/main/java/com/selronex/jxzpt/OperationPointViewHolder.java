/*
 * Caches the number and exam name text views of one operation point row for reuse.
 */
package com.selronex.jxzpt;

import android.widget.TextView;

class OperationPointViewHolder {
	final OperationPointAdapter adapter;

	OperationPointViewHolder(OperationPointAdapter operationPointAdapter) {
		this.adapter = operationPointAdapter;
	}

	TextView numberView;
	TextView nameView;
}

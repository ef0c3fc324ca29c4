/*
 * Caches the name text view of one examined-point row for reuse when the row is recycled.
 */
package com.selronex.jxzpt;

import android.widget.TextView;

class ExamedViewHolder {

	final OperationPointExamedAdapter adapter;

	ExamedViewHolder(OperationPointExamedAdapter operationPointExamedAdapter) {
		this.adapter = operationPointExamedAdapter;
	}

	TextView nameView;
}

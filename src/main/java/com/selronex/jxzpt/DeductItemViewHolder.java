/*
 * Holds the three text views of one deduction row, so a recycled row needs no new lookups.
 */
package com.selronex.jxzpt;

import android.widget.TextView;

class DeductItemViewHolder {

	final DeductItemAdapter adapter;

	DeductItemViewHolder(DeductItemAdapter deductItemAdapter) {
		this.adapter = deductItemAdapter;
	}

	TextView deductNoView;
	TextView reasonView;
	TextView scoreView;
}

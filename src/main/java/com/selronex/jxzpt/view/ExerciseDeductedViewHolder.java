/*
 * Caches the number, reason and score text views of one row so they can be reused when the row is
 * recycled.
 */
package com.selronex.jxzpt.view;

import android.widget.TextView;

class ExerciseDeductedViewHolder {

    TextView idView;

    TextView reasonView;

    TextView scoreView;

    final ExerciseDeductedListAdapter adapter;

    ExerciseDeductedViewHolder(ExerciseDeductedListAdapter adapter) {
        this.adapter = adapter;
    }
}

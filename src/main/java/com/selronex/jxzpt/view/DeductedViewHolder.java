/*
 * Holds the number, reason and score text views of one deducted-list row, so a recycled row can be
 * refilled without looking them up again.
 */
package com.selronex.jxzpt.view;

import android.widget.TextView;

class DeductedViewHolder {
    /**
     * 扣分序号
     */
    TextView idView;

    /**
     * 扣分原因说明
     */
    TextView reasonView;

    /**
     * 扣分
     */
    TextView scoreView;

    /**
     * 扣分列表适配器
     */
    final DeductedListAdapter adapter;

    DeductedViewHolder(DeductedListAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Keeps the name view of one operation-point row so OperationPointAdapter2 can reuse the row.
 */
package com.selronex.jxzpt;

import android.widget.TextView;

class OperationPointViewHolder2 {

  final OperationPointAdapter2 adapter;
  TextView nameView;

  OperationPointViewHolder2(OperationPointAdapter2 adapter) {
    this.adapter = adapter;
  }
}

/*
 * Keeps one grid cell's icon and name views so ExamGridAdapter can refill a recycled cell.
 */
package com.selronex.jxzpt;

import android.widget.ImageView;
import android.widget.TextView;

class ExamGridViewHolder {

  final ExamGridAdapter adapter;
  ImageView iconView;
  TextView nameView;

  ExamGridViewHolder(ExamGridAdapter adapter) {
    this.adapter = adapter;
  }
}

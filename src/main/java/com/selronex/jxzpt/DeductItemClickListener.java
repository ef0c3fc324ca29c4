/*
 * Toggles a single selection among deduction items. State 1 marks the chosen item, state 2 marks
 * items that clicks cannot change, and the adapter is refreshed after each change.
 */
package com.selronex.jxzpt;

import android.view.View;
import android.widget.AdapterView;

class DeductItemClickListener implements AdapterView.OnItemClickListener {

  final RoadExamActivity owner;

  DeductItemClickListener(RoadExamActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (this.owner.itemStates[position] == 2) {
      // items in state 2 stay unchanged
    } else {
      if (this.owner.itemStates[position] == 1) {
        // 当前选中了,现在取消
        this.owner.selectedDeductItem = null;
        this.owner.itemStates[position] = 0;
      } else {
        // 还没有选择
        // 清空之前选择的
        if (this.owner.selectedDeductItem != null) {
          try {
            // Example: with item 3 selected, a tap on item 5 resets state 3 to 0 and sets state 5
            // to 1. If the old item is no longer in deductItems, indexOf gives -1 and the
            // resulting exception is swallowed.
            int legacyPos = this.owner.deductItems.indexOf(this.owner.selectedDeductItem);
            if (this.owner.itemStates[legacyPos] == 1) {
              this.owner.itemStates[legacyPos] = 0;
            }
          } catch (Exception ex) {
            // ignore
          }
        }
        // 选择新的
        this.owner.itemStates[position] = 1;
        this.owner.selectedDeductItem = this.owner.deductItems.get(position);
      }
      this.owner.deductAdapter.notifyDataSetChanged();
    }
  }
}

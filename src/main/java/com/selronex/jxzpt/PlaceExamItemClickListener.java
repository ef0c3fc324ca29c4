/*
 * Toggles single selection of deduction items. A tap on a row in state 2 is ignored, a tap on the
 * selected row (state 1) clears it, and a tap on any other row selects it after dropping the
 * previous selection.
 */
package com.selronex.jxzpt;

import android.view.View;
import android.widget.AdapterView;

class PlaceExamItemClickListener implements AdapterView.OnItemClickListener {

	final PlaceExamActivity activity;

	PlaceExamItemClickListener(PlaceExamActivity placeExamActivity) {
		this.activity = placeExamActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		if (activity.selectStates[pos] == 2) {
            return;
        } else if (activity.selectStates[pos] == 1) {
            activity.selectedDeductItem = null;
            activity.selectStates[pos] = 0;
        } else {
            if (activity.selectedDeductItem != null) {
                try {
                    // If the previous item is no longer in deductItems, indexOf returns -1 and the
                    // array read throws. The catch logs it, and the new row is still selected.
                    int lastPosition = activity.deductItems
                            .indexOf(activity.selectedDeductItem);
                    if (activity.selectStates[lastPosition] == 1) {
                        activity.selectStates[lastPosition] = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            activity.selectStates[pos] = 1;
            activity.selectedDeductItem = activity.deductItems.get(pos);
        }
        // Redraws every row so the background colours match the new states.
        activity.deductAdapter.notifyDataSetChanged();
	}
}

/*
 * Empty onClick, so a view holding it takes clicks without reacting to them.
 */
package com.selronex.jxzpt.util;

import android.view.View;

/**
 * A click listener that does nothing, for views that should swallow clicks.
 */
class EmptyClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}
}

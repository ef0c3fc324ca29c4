/*
 * Tapping a gallery item shows that item's image in HomeActivity's popup.
 */
package com.selronex.jxzpt;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	final HomeActivity activity;

	GalleryItemClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position,
							long id) {
		// Pending messages with what 5 are removed from the activity's handler before the popup
		// opens.
		this.activity.handler.removeMessages(5);
		// Each gallery item view must be an ImageView, or the cast throws.
		Drawable image = ((ImageView) v).getDrawable();
		this.activity.showImagePopup(image);
	}
}

/*
 * Runs on the UI thread for HomeActivity's banner gallery. Code 1 appends a Bitmap from msg.obj
 * and refreshes the gallery adapter; code 5 scrolls the gallery to the next image. All other codes
 * are ignored.
 */
package com.selronex.jxzpt;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 主程序界面的动态广告条显示及弹出菜单。
 * 
 */
class HomeHandler extends Handler {

	/** 主程序界面。 */
	final HomeActivity activity;

	HomeHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			Bitmap img = (Bitmap) msg.obj;
			activity.galleryBitmaps.add(img);
			activity.galleryAdapter.notifyDataSetChanged();
			break;
		}
		case 5: {
			activity.scrollGalleryNext();
			break;
		}
		}
	}
}

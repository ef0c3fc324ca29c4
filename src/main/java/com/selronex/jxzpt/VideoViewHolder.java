/*
 * Holds the name and thumbnail views of one VideoAdapter grid cell.
 */
package com.selronex.jxzpt;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视频列表项的持有者。
 * 
 */
class VideoViewHolder {
	/** 视频名称。 */
	TextView nameView;
	/** 缩略图。 */
	ImageView thumbView;
	/** 宿主Adapter。 */
	final VideoAdapter adapter;

	VideoViewHolder(VideoAdapter adapter) {
		this.adapter = adapter;
	}
}

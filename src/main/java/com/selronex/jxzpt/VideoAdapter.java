/*
 * Feeds the activity's videos list into a grid, where each entry is a map with video_name,
 * video_path and video_thumb keys. Missing thumbnails are built when a cell is bound and cached
 * back into the map.
 */
package com.selronex.jxzpt;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

/**
 * 视频列表适配器。
 * 
 */
class VideoAdapter extends BaseAdapter {
	/** 宿主Activity。 */
	final VideosActivity activity;

	/**
	 * Constructor。
	 * 
	 * @param activity
	 */
	VideoAdapter(VideosActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.videos.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.videos_item, null);
			viewHolder = new VideoViewHolder(this);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tvVideoName);
			viewHolder.thumbView = (ImageView) convertView
					.findViewById(R.id.ivVideoThumb);
		} else {
			viewHolder = (VideoViewHolder) convertView.getTag();
		}
		@SuppressWarnings("unchecked")
		Map<String, Object> video = (Map<String, Object>) activity.videos.get(position);
		String name = (String) video.get("video_name");
		String path = (String) video.get("video_path");
		Bitmap thumb = (Bitmap) video.get("video_thumb");
		// The thumbnail is created lazily and stored in the map, so later binds reuse it. A failed
		// creation leaves it null, and it is tried again on the next bind.
		if (thumb == null) {
			try {
				thumb = activity.createThumbnail(path);
				video.put("video_thumb", thumb);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (thumb != null) {
			viewHolder.thumbView.setImageBitmap(thumb);
		} else {
			// Without a thumbnail, the cell shows the launcher icon so the image never keeps the
			// previous video's picture.
			viewHolder.thumbView.setImageResource(R.drawable.ic_launcher);
		}

		viewHolder.nameView.setText(name);
		convertView.setTag(viewHolder);
		return convertView;
	}
}

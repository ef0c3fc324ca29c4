/*
 * Lists videos in a grid and opens VideoPlayerActivity for the tapped one. Loading runs in a
 * VideoLoadTask created with this activity. Each entry in videos is a map whose "video_path"
 * string becomes the player's data URI. Thumbnails are square, one third of the screen width on a
 * side.
 */
package com.selronex.jxzpt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.selronex.jxzpt.util.LogUtil;

import java.util.List;
import java.util.Map;

public class VideosActivity extends Activity implements AdapterView.OnItemClickListener {
    final static String LOG_TAG = VideosActivity.class.getSimpleName();
    GridView gridView;

    List videos;
    TextView emptyView;
    VideoAdapter videoAdapter;
    private int thumbSize;

    /**
     * Takes the micro-kind frame for the video, then scales and crops it to a thumbSize square;
     * the intermediate bitmap is recycled.
     */
    final Bitmap createThumbnail(String path) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, Thumbnails.MICRO_KIND);
        return ThumbnailUtils.extractThumbnail(bitmap, thumbSize, thumbSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }


    private void loadVideos() {
        new VideoLoadTask(this).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos);
        gridView = (GridView) findViewById(R.id.gvVideos);
        gridView.setOnItemClickListener(this);
        emptyView = (TextView) findViewById(R.id.tvNoVideos);
        // For example, a screen width of 720 gives 240-pixel thumbnails. The size is assigned
        // before loadVideos starts.
        this.thumbSize = App.instance.screenWidth / 3;
        loadVideos();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes the videos list directly, so the grid must show that list in the
        // same order.
        Map map = (Map) this.videos.get(position);
        LogUtil.i(LOG_TAG, "onItemClick:" + map);
        Uri videoUri = Uri.parse((String) map.get("video_path"));
        Intent intent = new Intent(this,VideoPlayerActivity.class);
        intent.setData(videoUri);
        startActivity(intent);
    }
}

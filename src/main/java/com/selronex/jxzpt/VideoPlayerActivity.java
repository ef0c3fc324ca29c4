/*
 * Plays the video whose URI arrives as the launching intent's data, in a custom video view with
 * standard media controls.
 */
package com.selronex.jxzpt;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;

import com.selronex.jxzpt.util.LogUtil;
import com.selronex.jxzpt.view.CustomerVideoView;

public class VideoPlayerActivity extends Activity {
    private final static String LOG_TAG = VideoPlayerActivity.class.getSimpleName();

    private CustomerVideoView videoView;
    private MediaController mediaController;

    private void playVideo() {
        Uri data = getIntent().getData();
        LogUtil.i(LOG_TAG, "###start play " + data + "###");
        // videoView is set in initViews, so initViews must run before playVideo, as onCreate does.
        videoView.setVideoURI(data);
        videoView.requestFocus();
        // Playback starts right away, with no wait for a prepared callback.
        videoView.start();
    }

    private void initViews() {
        mediaController = new MediaController(this);
        videoView = (CustomerVideoView) findViewById(R.id.videoView);
        videoView.setMediaController(mediaController);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        initViews();
        playVideo();
    }

}

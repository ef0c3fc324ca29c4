/*
 * Start screen that fades the splash image out and, one second in, posts a WifiEnableRunnable. It
 * also acts as the listener for the initial configuration task. On success it stores the returned
 * area on the App instance and its name as the current area code before fading. On failure it
 * shows an error dialog whose button is handled by SplashExitListener.
 */
package com.selronex.jxzpt;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.selronex.jxzpt.api.InitConfigTask.InitConfigTaskListener;
import com.selronex.jxzpt.db.entity.StudentInfo2;
import com.selronex.jxzpt.util.SharePrefrenceUtil;

public class SplashActivity extends Activity implements
		InitConfigTaskListener {
	private ImageView splashImage;

	private void findViews() {
		splashImage = (ImageView) findViewById(R.id.splach_image);
	}

	private void startAnimation() {
		// The fade runs from full opacity to transparent over 2000 ms; the runnable is posted at
		// 1000 ms, halfway through.
		AnimationSet as = new AnimationSet(true);

		AlphaAnimation aa = new AlphaAnimation(1.0f, 0f);
		aa.setDuration(2000);
		as.addAnimation(aa);
		splashImage.startAnimation(as);

		// A new Handler built here binds to the calling thread's looper, so this must run on the
		// main thread.
		Handler handler = new Handler();
		handler.postDelayed(new WifiEnableRunnable(this), 1000);
	}

	@Override
	public void onConfigReady(boolean result, StudentInfo2 area) {
		if (result) {
			// The area must be non-null when result is true, because getName is called on it.
			App.instance.database = area;
			SharePrefrenceUtil.setCurrentAreaCode(area.getName());
			startAnimation();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Error");
			builder.setMessage("Initial configuration error");
			builder.setPositiveButton("Done", new SplashExitListener(this));
			builder.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the window feature cannot be
		// applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		// findViews must run before startAnimation, which uses splashImage.
		findViews();
		startAnimation();
	}

}

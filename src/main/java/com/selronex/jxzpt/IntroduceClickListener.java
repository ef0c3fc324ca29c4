/*
 * On a click, starts a fresh IntroduceActivity and finishes the current one, which restarts the
 * introduction screen.
 */
package com.selronex.jxzpt;

import android.content.Intent;
import android.view.View;

class IntroduceClickListener implements View.OnClickListener {

	final IntroduceActivity activity;

	IntroduceClickListener(IntroduceActivity introduceActivity) {
		this.activity = introduceActivity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,IntroduceActivity.class));
		activity.finish();
	}
}

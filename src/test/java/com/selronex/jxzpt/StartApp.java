/*
 * Walks the app's screens from SplashActivity with the stub server running. open builds each
 * screen from its intent, runs three seconds of looper time and prints the visible texts and the
 * last toast. next takes the first intent that screen started inside the app's package. start
 * loops until no such intent is left or eight screens have been shown.
 */
package com.selronex.jxzpt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app in Robolectric, its host, with the stub server (stubs/) running in this JVM:
 * SplashActivity, then each screen it opens, printed with the texts it shows; on registration it
 * presses confirm and prints the answer. Run with the README's start command (not part of the test
 * run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		StubTestSupport.startStub();
		Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.selronex.jxzpt",
				SplashActivity.class.getName());
		// The cap of eight stops a walk between screens that keep opening each other.
		for (int i = 0; i < 8 && intent != null; i++) {
			Activity activity = open(intent);
			// open has reset the toasts, so waitFor sees only a toast raised after the confirm
			// click, and that is the answer printed.
			if (activity instanceof RegisterActivity) {
				System.out.println("   confirm: " + ((RegisterActivity) activity).areaText.getText());
				activity.findViewById(R.id.btn_confirm).performClick();
				StubTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
				System.out.println("   answer: " + ShadowToast.getTextOfLatestToast());
			}
			intent = next(activity);
		}
	}

	static Activity open(Intent intent) {
		Class<? extends Activity> type;
		try {
			// The class comes from the intent's component name; next returns only intents that
			// have a component.
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Three seconds of looper time lets delayed work, such as the splash's 1.5 s handoff, run
		// before the texts are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finishing)" : "") + ": "
				+ texts);
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("   last toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Reset so the next screen prints only its own toast.
		ShadowToast.reset();
		return activity;
	}

	static Intent next(Activity activity) {
		Intent started;
		// Drains the started-intent queue, skipping intents aimed at other packages or with no
		// component. The first one for this app is returned, and any later ones stay unread.
		while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
			if (started.getComponent() != null
					&& started.getComponent().getPackageName().equals(activity.getPackageName())) {
				return started;
			}
		}
		return null;
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their labels and contents print as well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append('[').append(((TextView) view).getText()).append("] ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}

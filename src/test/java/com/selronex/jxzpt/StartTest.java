/*
 * Checks the start-up path. 1.5 s of looper time lets the splash open Home and finish. Home is
 * then built from that very intent, and its started intents are drained until one names
 * RegisterActivity, with Home finishing behind it.
 */
package com.selronex.jxzpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: Splash fades and opens Home; Home's licence check sends a fresh install to
 * registration.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensHomeAndHomeSendsFreshInstallToRegistration() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Home may start other activities first; those, and intents with no component, are
		// skipped.
		while (next != null && !RegisterActivity.class.getName().equals(next.getComponent() == null ? null
				: next.getComponent().getClassName())) {
			next = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}

/*
 * Helpers that clear a static singleton Robolectric would otherwise carry from one test to the
 * next, and register media durations with ShadowMediaPlayer so that MediaPlayer calls on raw
 * resources or file paths can prepare and play under the test runner.
 */
package com.selronex.jxzpt;

import com.selronex.jxzpt.location.LocationFinder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * Shared test setup for the host: Robolectric keeps static fields between tests, and its
 * MediaPlayer needs media info for each data source.
 */
final class TestSupport {

	private TestSupport() {
	}

	/** LocationFinder binds its first context for the whole process; each test gets a new one. */
	static void resetLocationFinder() {
		try {
			// The field is private and static, so reflection is needed, and null is passed as the
			// target object; the instance held from an earlier test is dropped rather than reused.
			Field field = LocationFinder.class.getDeclaredField("m_locationFinder");
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			// A missing or renamed field fails the calling test at once, instead of letting it run
			// against the old instance.
			throw new IllegalStateException(e);
		}
	}

	/** Lets MediaPlayer.create(context, rawId) play for the given time. */
	static void rawMedia(int durationMs, int... rawIds) {
		for (int rawId : rawIds) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ RuntimeEnvironment.getApplication().getPackageName() + "/" + rawId),
					new ShadowMediaPlayer.MediaInfo(durationMs, 0));
		}
	}

	/** Lets MediaPlayer.setDataSource(path) play for the given time. */
	static void fileMedia(int durationMs, String... paths) {
		// Each path is registered as given, so a lookup with a different spelling of the same file
		// finds no entry; with no paths, nothing is registered.
		for (String path : paths) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
		}
	}
}

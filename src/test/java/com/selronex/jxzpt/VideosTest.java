/*
 * Robolectric tests of VideosActivity and two placeholder activities. setUp sets the current area
 * on App.instance and works out where that area's video folder lies. open() waits for the
 * background load to finish before the grid is checked. The grid test makes one empty mp4, checks
 * its item, clicks it and then feeds the intent it gets into VideoPlayerActivity. The last test
 * checks that each placeholder activity is declared in the manifest and sets no content.
 */
package com.selronex.jxzpt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selronex.jxzpt.db.entity.StudentInfo2;
import com.selronex.jxzpt.view.CustomerVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Arrays;

/**
 * Videos: the current area's Viedo folder as a grid, or the empty text; a click plays the file.
 * SettingActivity and RoadLineManageActivity open as empty windows.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
	/**
	 * <storage dir>/510184/Viedo, with the folder name spelled as the app spells it; only the grid
	 * test creates it, and the empty-text test relies on it being missing.
	 */
	private File folder;

	@Before
	public void setUp() {
		// The name 510184 given to the StudentInfo2 is the same segment used in the folder path
		// below, so changing one means changing the other.
		StudentInfo2 area = new StudentInfo2();
		area.setName("510184");
		App.instance.database = area;
		folder = new File(App.instance.getStorageDir(), "510184/Viedo");
	}

	private VideosActivity open() {
		// setupActivity runs create, start and resume, so the load task has already been started
		// before the wait.
		VideosActivity activity = Robolectric.setupActivity(VideosActivity.class);
		// VideoLoadTask loads on a background thread, then dismisses its progress dialog.
		StubTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// By now the dialog is dismissed, so the grid and empty view hold their final visibility.
		return activity;
	}

	@Test
	public void gridShowsAreaVideosAndClickPlaysOne() throws Exception {
		// The file is empty; the test expects it listed anyway, named without its .mp4 extension
		// and shown with the launcher icon as its thumbnail.
		folder.mkdirs();
		File video = new File(folder, "起步.mp4");
		video.createNewFile();

		VideosActivity activity = open();
		assertEquals(View.VISIBLE, activity.gridView.getVisibility());
		assertEquals(View.INVISIBLE, activity.emptyView.getVisibility());
		assertEquals(1, activity.gridView.getAdapter().getCount());
		// A null convertView makes the adapter inflate a fresh item view, which is then also used
		// as the clicked view.
		View item = activity.gridView.getAdapter().getView(0, null, activity.gridView);
		assertEquals("起步", ((TextView) item.findViewById(R.id.tvVideoName)).getText().toString());
		ImageView thumb = (ImageView) item.findViewById(R.id.ivVideoThumb);
		assertEquals(R.drawable.ic_launcher, shadowOf(thumb.getDrawable()).getCreatedFromResId());

		// Position 0 and id 0 pick the only item; the resulting intent is read from the shadow
		// instead of starting another activity.
		activity.gridView.performItemClick(item, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Uri.parse(video.getAbsolutePath()), intent.getData());

		// Building with the intent gives the player that intent, so the path reaches the
		// VideoView.
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		ShadowVideoView view = shadowOf((CustomerVideoView) player.findViewById(R.id.videoView));
		assertEquals(video.getAbsolutePath(), view.getVideoURIString());
		// START means start() was called on the view after the URI was set, with no user action
		// needed.
		assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
	}

	@Test
	public void noVideoFolderShowsEmptyText() {
		// No folder is created here, because setUp only builds the File object.
		VideosActivity activity = open();
		assertEquals(View.INVISIBLE, activity.gridView.getVisibility());
		assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
	}

	@Test
	public void settingAndRoadLineManageAreDeclaredAndOpenEmpty() throws Exception {
		for (Class<? extends Activity> c : Arrays.asList(SettingActivity.class, RoadLineManageActivity.class)) {
			// getActivityInfo throws NameNotFoundException for an activity missing from the
			// manifest, which fails the test through the throws clause.
			App.instance.getPackageManager().getActivityInfo(new ComponentName(App.instance, c), 0);
			Activity activity = Robolectric.setupActivity(c);
			ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
			// Zero children under android.R.id.content means setContentView was never called.
			assertEquals(0, content.getChildCount());
		}
	}
}

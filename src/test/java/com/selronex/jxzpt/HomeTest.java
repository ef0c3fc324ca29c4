/*
 * Robolectric tests for HomeActivity and the helpers it uses: the update check and its dialogs,
 * forced and background APK download through ApkDownloadThread and UpdateService, the advert zip
 * shown in the scrolling gallery, activation answers, the options menu, the exit confirm and
 * DashboardLayout's grid. startHome runs before each test, bringing up the stub, pinning the
 * target SDK and storing a register token before Home is created. ask relays a real stub answer
 * into a fresh ServerTaskListener and blocks until it arrives, so the assertions after it see the
 * answer handled. Local HttpServer instances serve downloads of a chosen size or pace.
 */
package com.selronex.jxzpt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.selronex.jxzpt.api.WSAPI;
import com.selronex.jxzpt.api.WSTask;
import com.selronex.jxzpt.util.PrefUtils;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Home behind the licence gate: the stub's licence server refuses, so verifyAccount finishes Home
 * and WSTask drops the answers meant for it. Each test stores a register token as a registration
 * would, starts Home, and hands the stub's answers (fetched through WSAPI/WSTask for the
 * application) to Home's own ServerTaskListener.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * identifyingCode carries the same register token that startHome stores; ask appends the
	 * method name and its arguments.
	 */
	private static final String API = "http://api.training.example:9984/Interface.ashx/?identifyingCode=reg-token&methodname=";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Created anew for each test in startHome.
	 */
	private HomeActivity home;

	@Before
	public void startHome() {
		// Started first, as Home's licence check goes to the stub as soon as Home is created.
		StubTestSupport.startStub();
		TestSupport.resetLocationFinder();
		// The manifest's target (17), under which ApkDownloadThread may write MODE_WORLD_READABLE;
		// Robolectric's SDK 35 package parser reports 24.
		app.getApplicationInfo().targetSdkVersion = 17;
		PrefUtils.setRegisterToken(PreferenceManager.getDefaultSharedPreferences(app).edit(), "reg-token");
		// setupActivity takes Home through create, start and resume.
		home = Robolectric.setupActivity(HomeActivity.class);
	}

	/** Sends Home's request through WSAPI/WSTask for the application and hands the answer to Home's listener. */
	private void ask(String query, int kind) {
		// A listener bound to Home, of the kind Home builds for itself, receives the relayed
		// answer.
		WSTask.TaskListener listener = new ServerTaskListener(home);
		// A one-element array, so the anonymous listener can set it and waitFor can poll it.
		boolean[] done = { false };
		List params = new ArrayList();
		// The whole request URL goes in as the single url parameter.
		params.add(new BasicNameValuePair("url", API + query));
		WSAPI.doRequest(app, new WSTask.TaskListener() {
			public void onSuccess(int actionType, Object result) {
				listener.onSuccess(actionType, result);
				done[0] = true;
			}

			public void onFailure(int actionType, String errorMessage, Exception exception) {
				listener.onFailure(actionType, errorMessage, exception);
				done[0] = true;
			}
		}, params, kind);
		// Blocks until either callback has run, so the next assertion sees the answer already
		// handled.
		StubTestSupport.waitFor(() -> done[0]);
	}

	/** The next started activity with this action or class; null when none. */
	private Intent nextStarted(String name) {
		// Consumes started intents up to the match, so any before it are lost; a second call finds
		// a later one.
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			// Matches an implicit intent by action or an explicit one by class name; && binds
			// tighter than ||.
			if (name.equals(i.getAction()) || i.getComponent() != null && name.equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	private static String text(AlertDialog dialog, int id) {
		// Looked up in the dialog's window, because the update dialogs use their own layouts.
		return ((TextView) dialog.getWindow().findViewById(id)).getText().toString();
	}

	@Test
	public void newerVersionShowsUpdateDialogAndServiceDownloadsAndInstalls() throws Exception {
		// Asked with ver=2 the answer brings no dialog; asked with ver=1 it offers 1.1.
		ask("UpdateVersion&apkName=com.selronex.jxzpt&ver=2", 4);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		ask("UpdateVersion&apkName=com.selronex.jxzpt&ver=1", 4);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("1.0", text(dialog, R.id.cur_version));
		assertEquals("1.1", text(dialog, R.id.new_version));
		// 223 bytes, below 1024, so the size is shown whole.
		assertEquals("223B", text(dialog, R.id.file_size));
		LinearLayout desc = (LinearLayout) dialog.getWindow().findViewById(R.id.desc_layout);
		assertEquals(2, desc.getChildCount());
		// The change text sits in the second view of the second description row.
		assertEquals("修正已知问题", ((TextView) ((LinearLayout) desc.getChildAt(1)).getChildAt(1)).getText().toString());

		// OK on an update whose force flag is not "True" closes the dialog and hands the download
		// to UpdateService.
		dialog.getWindow().findViewById(R.id.button_ok).performClick();
		assertFalse(dialog.isShowing());
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating the service posts one notification, which is gone once the service stops
		// itself.
		assertEquals(1, shadowOf(nm).size());
		// onStart runs the download; the test then waits until the service stops itself.
		service.onStart(start, 1);
		StubTestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
		assertEquals(0, shadowOf(nm).size());
		File apk = new File(app.getFilesDir(), "com.selronex.jxzpt.apk");
		// The installer intent points at the APK written under the app's files folder.
		assertEquals(apk.getAbsolutePath(), nextStarted(Intent.ACTION_VIEW).getData().getPath());
		// The downloaded file matches the stub's APK byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/jxzpt-1.1.apk").toPath()), Files.readAllBytes(apk.toPath()));
	}

	/** Hands Home an update with isForceUpdate True, as the stub gives with a forced update file, and presses OK. */
	private void forcedUpdate(String url, int size) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("URL", url);
		m.put("FileSize", String.valueOf(size));
		m.put("VersionName", "1.1");
		m.put("VersionDesc", "修正已知问题");
		m.put("isForceUpdate", "True");
		// Kind 4 is the update answer, as in ask's UpdateVersion calls; the force flag makes OK
		// download inside a dialog instead of through the service.
		new ServerTaskListener(home).onSuccess(4, m);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		update.getWindow().findViewById(R.id.button_ok).performClick();
		assertFalse(update.isShowing());
	}

	@Test
	public void forcedUpdateShowsDownloadProgressAndInstallsAt100() {
		// 223 is the stub APK's real size, so the progress can reach 100%.
		forcedUpdate("http://api.training.example:9984/DownloadCenter/Apk/jxzpt-1.1.apk", 223);
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		// The progress label is polled until the download thread has reported 100%.
		StubTestSupport.waitFor(() -> "下载进度：100%".equals(text(download, R.id.update_force_progress)));
		assertEquals(100, ((android.widget.ProgressBar) download.getWindow().findViewById(R.id.progressBar_update)).getProgress());
		assertEquals(new File(app.getFilesDir(), "com.selronex.jxzpt.apk").length(), 223);
		// Reaching 100 launches the installer with the APK MIME type.
		assertEquals("application/vnd.android.package-archive", nextStarted(Intent.ACTION_VIEW).getType());
	}

	@Test
	public void cancelOfForcedDownloadStopsIt() throws Exception {
		// A download that stops half way until the test lets it go on.
		CountDownLatch halfSent = new CountDownLatch(1), goOn = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/slow.apk", x -> {
			// Declares 8192 bytes but sends 4096 and waits, so the download is mid-stream when it
			// is cancelled.
			x.sendResponseHeaders(200, 8192);
			x.getResponseBody().write(new byte[4096]);
			x.getResponseBody().flush();
			halfSent.countDown();
			try {
				goOn.await();
			} catch (InterruptedException e) {
			}
			x.getResponseBody().write(new byte[4096]);
			x.close();
		});
		server.start();
		try {
			forcedUpdate("http://127.0.0.1:" + server.getAddress().getPort() + "/slow.apk", 8192);
			AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
			// Gives the first half up to 10 seconds to reach the client.
			assertTrue(halfSent.await(10, TimeUnit.SECONDS));
			// Finds the download thread by its stack so it can be joined after the cancel.
			Thread thread = Thread.getAllStackTraces().entrySet().stream()
					.filter(e -> Arrays.toString(e.getValue()).contains("ApkDownloadThread")).findFirst().get().getKey();
			// Cancel comes before goOn, so the rest of the file arrives only after the download
			// was told to stop.
			download.getWindow().findViewById(R.id.btn_cancel_update).performClick();
			goOn.countDown();
			// Waits up to 10 seconds for the thread to end, then runs pending main-thread messages
			// so any installer start would show.
			thread.join(10000);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			server.stop(0);
		}
		// (Home finishes, but the licence gate has finished it already.)
		assertTrue(new File(app.getFilesDir(), "com.selronex.jxzpt.apk").length() < 8192);
		// No installer was started for the partial file.
		assertNull(nextStarted(Intent.ACTION_VIEW));
	}

	@Test
	public void advertZipIsUnpackedAndShownInTheScrollingGalleryWithPopup() {
		// Home first fills the gallery with 8 bitmaps; the advert zip is fetched only after that.
		StubTestSupport.waitFor(() -> home.galleryBitmaps.size() == 8);
		// Kind 3 is the advert answer, which leads to the zip being downloaded and unpacked under
		// the image folder.
		ask("GetAdvertisement", 3);
		File images = new File(app.getFilesDir(), "image");
		File[] adverts = new File("stubs/data/adv").listFiles();
		// Done when every file of the reference folder exists under image with the same length.
		StubTestSupport.waitFor(() -> Arrays.stream(adverts).allMatch(f -> new File(images, f.getName()).length() == f.length()));

		// A new Home loads the 3 unpacked images instead of the 8.
		HomeActivity next = Robolectric.setupActivity(HomeActivity.class);
		StubTestSupport.waitFor(() -> next.galleryBitmaps.size() == 3);
		Gallery gallery = (Gallery) next.findViewById(R.id.gallery0);
		int position = gallery.getSelectedItemPosition();
		// Five seconds of main-looper time move the gallery on by one item.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(position + 1, gallery.getSelectedItemPosition());

		// Pass 0 closes the popup by tapping the image, pass 1 with the Back key.
		for (int key = 0; key < 2; key++) {
			View item = gallery.getAdapter().getView(gallery.getSelectedItemPosition(), null, gallery);
			gallery.performItemClick(item, gallery.getSelectedItemPosition(), 0);
			assertTrue(next.popupWindow.isShowing() && next.imagePopupShown);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			// Position is read after the ten seconds, so the check below does not depend on
			// whether the gallery moved while the popup was open.
			position = gallery.getSelectedItemPosition();
			View image = next.popupWindow.getContentView().findViewById(R.id.scale_img);
			if (key == 0) {
				image.performClick();
			} else {
				image.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
			assertFalse(next.popupWindow.isShowing() || next.imagePopupShown);
			shadowOf(Looper.getMainLooper()).idle();
			// Once pending messages run, closing the popup has moved the gallery on by one.
			assertEquals(position + 1, gallery.getSelectedItemPosition());
		}
	}

	@Test
	public void activationRefusalShowsCodeAndGpsPromptMenuAndExitConfirm() {
		// startHome's Home, with GPS left on, sent no request for location settings.
		assertNull(nextStarted(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		// With GPS off, a new Home opens location settings and shows a toast.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		TestSupport.resetLocationFinder();
		Robolectric.setupActivity(HomeActivity.class);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(Settings.ACTION_LOCATION_SOURCE_SETTINGS).getAction());
		assertTrue(ShadowToast.showedToast("请开启GPS！"));

		// The book token is what the refusal dialog shows as the code.
		PrefUtils.setBookToken(PreferenceManager.getDefaultSharedPreferences(app).edit(), "BOOK1234BOOK1234");
		// Kind 1 is the activation answer.
		ask("Activate", 1);
		assertEquals("请联系我们，然后激活你的设备", ShadowToast.getTextOfLatestToast());
		AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你的注册码: ", shadowOf(code).getTitle());
		assertEquals("BOOK1234BOOK1234", shadowOf(code).getMessage());
		// The negative button closes the dialog and starts IntroduceActivity.
		code.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(code.isShowing());
		assertEquals(IntroduceActivity.class.getName(), nextStarted(IntroduceActivity.class.getName()).getComponent().getClassName());

		// An internal framework menu implementation, filled here by Home's own onCreatePanelMenu.
		MenuBuilder menu = new MenuBuilder(home);
		home.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		// The first item's submenu holds contact and about, in that order.
		SubMenu sub = menu.getItem(0).getSubMenu();
		List<Class<? extends Activity>> screens = Arrays.asList(ContactActivity.class, AboutActivity.class);
		String[] texts = { "联系我们", "驾校助培通" };
		for (int i = 0; i < 2; i++) {
			home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, sub.getItem(i));
			Intent intent = nextStarted(screens.get(i).getName());
			Activity screen = Robolectric.buildActivity(screens.get(i), intent).setup().get();
			// Each screen's first content child is a TextView holding its heading.
			assertEquals(texts[i], ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
		}

		// Back asks for confirmation instead of finishing; the negative button only closes the
		// dialog.
		home.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定退出驾校助培通吗？", shadowOf(exit).getMessage());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
	}

	@Test
	public void activationAnswers404And0ReregisterAndOthersStoreTheToken() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		ServerTaskListener listener = new ServerTaskListener(home);
		// Answers 404 and 0 both clear the preferences and send the user to register, each with
		// its own toast.
		String[][] cases = { { "404", "客户端数据异常，请重新注册" }, { "0", "对不起您还没有注册，请注册" } };
		for (String[] c : cases) {
			// Stored again on each pass, because the previous pass cleared it.
			PrefUtils.setRegisterToken(prefs.edit(), "reg-token");
			// Drains earlier started activities, so the next one read comes from this answer.
			while (shadowOf(app).getNextStartedActivity() != null) {
			}
			listener.onSuccess(1, result(c[0]));
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			// Every key is gone, not just the tokens.
			assertTrue(prefs.getAll().isEmpty());
			assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		// Reset so the null check below sees only dialogs caused by the -1 answer.
		ShadowAlertDialog.reset();
		listener.onSuccess(1, result("-1"));
		assertEquals("注册码获取失败，请稍候重试", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Any other result is taken as the active token and stored.
		listener.onSuccess(1, result("ACTIVE-TOKEN"));
		assertEquals("ACTIVE-TOKEN", PrefUtils.getActiveToken(app));
	}

	private static HashMap<String, String> result(String code) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("Result", code);
		return m;
	}

	@Test
	public void apkDownloadReportsStartProgressAndEndOrFailure() throws Exception {
		// A local server with two fixed-size files, one of 81920 bytes and one of 22000000 bytes.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/big.apk", x -> {
			x.sendResponseHeaders(200, 81920);
			x.getResponseBody().write(new byte[81920]);
			x.close();
		});
		server.createContext("/huge.apk", x -> {
			x.sendResponseHeaders(200, 22000000);
			x.getResponseBody().write(new byte[22000000]);
			x.close();
		});
		server.start();
		String big = "http://127.0.0.1:" + server.getAddress().getPort() + "/big.apk";
		try {
			// Message codes: 0 first on start, 2 carrying a percent, 1 with 100 at the end, 3 on
			// failure with the percent reached.
			List<Message> whole = download(big, 81920);
			assertEquals(0, whole.get(0).what);
			assertTrue(whole.stream().anyMatch(m -> m.what == 2 && (Integer) m.obj > 0 && (Integer) m.obj < 100));
			assertEquals(Arrays.asList(1, 100), Arrays.asList(last(whole).what, last(whole).obj));
			// A file shorter than its FileSize fails with the progress it reached.
			List<Message> half = download(big, 163840);
			// 81920 of a declared 163840 bytes is 50%.
			assertEquals(Arrays.asList(3, 50), Arrays.asList(last(half).what, last(half).obj));
			// Past 21 MB too, the progress reaches 100.
			List<Message> huge = download(big.replace("big", "huge"), 22000000);
			assertEquals(Arrays.asList(1, 100), Arrays.asList(last(huge).what, last(huge).obj));
		} finally {
			server.stop(0);
		}
		// A file the stub does not have fails at once, so every message is a failure at 0%.
		List<Message> missing = download("http://api.training.example:9984/DownloadCenter/Apk/none.apk", 223);
		assertTrue(missing.stream().allMatch(m -> m.what == 3 && (Integer) m.obj == 0));
	}

	private static <T> T last(List<T> list) {
		return list.get(list.size() - 1);
	}

	/** Runs ApkDownloadThread to its end and gives the messages it sent. */
	private List<Message> download(String url, int size) {
		List<Message> messages = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// Copied because the original message is recycled once it has been handled.
				messages.add(Message.obtain(msg));
			}
		};
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("URL", url);
		params.put("FileSize", String.valueOf(size));
		new ApkDownloadThread(app, params, handler).start();
		// Stops at the first end or failure message.
		StubTestSupport.waitFor(() -> messages.stream().anyMatch(m -> m.what == 1 || m.what == 3));
		return messages;
	}

	@Test
	public void updateDialogListenersByForceFlag() {
		// "True" finishes Home (finished already by the licence gate) and leaves the dialog; others dismiss it.
		HashMap<String, String> info = new HashMap<String, String>();
		// The URL "u" lets the service intent be told apart from any other.
		info.put("URL", "u");
		info.put("FileSize", "1");
		for (String flag : new String[] { "True", "False", "", null }) {
			// A fresh dialog for each flag, shown so each listener can be seen to close it or not.
			AlertDialog dialog = new AlertDialog.Builder(home).create();
			dialog.show();
			// For this listener and the next, null and "" act like "False".
			new CancelFinishListener(home, flag).onCancel(dialog);
			assertEquals("True".equals(flag), dialog.isShowing());
			dialog.show();
			new ExitOrDismissListener(home, flag, dialog).onClick(null);
			assertEquals("True".equals(flag), dialog.isShowing());
			if (!"True".equals(flag)) {
				dialog.show();
				// UpdateConfirmListener always closes the dialog but starts the service only for
				// "False"; "" and null start nothing.
				new UpdateConfirmListener(home, flag, info, dialog).onClick(null);
				assertFalse(dialog.isShowing());
				Intent service = shadowOf(app).getNextStartedService();
				assertEquals("False".equals(flag), service != null && "u".equals(service.getStringExtra("URL")));
			}
		}
	}

	/** Four 100-pixel cells in a 480-pixel square: the search settles on two columns, and so do the cells. */
	@Test
	public void dashboardLaysCellsOutInTheColumnsItChose() {
		DashboardLayout dashboard = new DashboardLayout(app);
		for (int i = 0; i < 4; i++) {
			// Each cell measures 100 by 100 whatever spec it is given.
			dashboard.addView(new View(app) {
				protected void onMeasure(int widthSpec, int heightSpec) {
					setMeasuredDimension(100, 100);
				}
			});
		}
		// Exactly 480 by 480, so the layout has a fixed square to divide.
		dashboard.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		dashboard.layout(0, 0, 480, 480);
		View last = dashboard.getChildAt(3);
		// 286 matches 280 spare pixels shared as three gaps of 93 around two cells: 93 + 100 + 93.
		assertEquals(Arrays.asList(286, 286, 100, 100),
				Arrays.asList(last.getLeft(), last.getTop(), last.getWidth(), last.getHeight()));
	}
}

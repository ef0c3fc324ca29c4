/*
 * Home screen that checks the device's registration, asks a web service about updates, ads and
 * activation, and sends each button to a feature screen. initViews must run first, because
 * verifyAccount fills the screen size and the advert code relies on the gallery and its bitmap
 * list. All three server calls share taskListener. The advert gallery is driven by message 5 on
 * the shared handler: startAdRotate posts it, scrollGalleryNext posts it again every 5 seconds,
 * onPause removes it and onResume starts it again. Update dialogs lead to the download thread,
 * which reports back through its own handler.
 */
package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.selronex.jxzpt.api.WSAPI;
import com.selronex.jxzpt.api.WSTask;
import com.selronex.jxzpt.db.dao.LineInfoDao;
import com.selronex.jxzpt.db.entity.StudentInfo2;
import com.selronex.jxzpt.location.LocationFinder;
import com.selronex.jxzpt.util.AES;
import com.selronex.jxzpt.util.AppUtils;
import com.selronex.jxzpt.util.FileUtil;
import com.selronex.jxzpt.util.PrefUtils;
import com.selronex.jxzpt.util.SharePrefrenceUtil;
import com.selronex.jxzpt.util.StringUtils;
import com.selronex.jxzpt.view.LinesItemClickListener;
import com.selronex.jxzpt.view.LinesListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Works as the click listener for all its buttons, and onClick tells them apart by comparing the
 * view that was clicked.
 */
public class HomeActivity extends SherlockActivity implements View.OnClickListener{
	private static final String TAG = HomeActivity.class.getSimpleName();
	/**
	 * Static and public, so it is shared by every instance; onCreate applies it and
	 * onCreateOptionsMenu reads it to choose the overflow icon.
	 */
	public static int theme = R.style.Theme_Sherlock_Light;

	private static Integer[] photos0 = { R.drawable.gallery_photo_1, R.drawable.gallery_photo_2, R.drawable.gallery_photo_3,
			R.drawable.gallery_photo_4, R.drawable.gallery_photo_5, R.drawable.gallery_photo_6, R.drawable.gallery_photo_7,
			R.drawable.gallery_photo_8 };

	private Button btnRoadExam, btnPlaceExam, btnStuManage, btnVideos, btnRoadManage, btnPlaceManage, btnExerciseRecord;
	private Gallery gallery;
	/**
	 * Loader thread for the advert cache; set by startAdRotate and cleared by stopAdRotate.
	 */
	private CacheLoaderThread adRotateThread;
	/**
	 * Non-null only while a forced-update download runs; stopDownload stops it and sets it back to
	 * null.
	 */
	private ApkDownloadThread downloadThread;
	private RelativeLayout parentLayout;

	/**
	 * Holds the most recent line-chooser dialog; each new chooser replaces it.
	 */
	AlertDialog dialog;
	GalleryAdapter galleryAdapter;
	/**
	 * Backing list for galleryAdapter. It is created once in initViews and emptied, after
	 * recycling, in onDestroy.
	 */
	ArrayList<Bitmap> galleryBitmaps;

	/**
	 * Screen size in pixels, filled in by verifyAccount during onCreate; showImagePopup uses the
	 * height to size the popup.
	 */
	int screenWidth;
	int screenHeight;

	/**
	 * Set in onPause so that onResume knows the auto-scroll message has to be posted again.
	 */
	private boolean paused = false;

	/**
	 * Shows a prompt and opens the system location settings when the GPS provider is off. The
	 * settings screen is opened with request code 0.
	 */
	private void checkGpsEnabled() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Toast.makeText(HomeActivity.this, "请开启GPS！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Sends the installed version code together with the registration token to the UpdateVersion
	 * method. The reply comes to taskListener under ACT_UPDATE. With no token it only shows a
	 * toast and sends nothing.
	 */
	private void checkVersionUpdate() {
		String token = PrefUtils.getRegisterToken(HomeActivity.this);
		if (TextUtils.isEmpty(token)) {
			Toast.makeText(HomeActivity.this, "令牌丢失，请重新注册", Toast.LENGTH_LONG).show();
			return;
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = "http://api.training.example:9984/Interface.ashx/?identifyingCode=" + token
				+ "&methodname=UpdateVersion&apkName=com.selronex.jxzpt&ver=" + AppUtils.getVersionCode(HomeActivity.this);
		params.add(new BasicNameValuePair("url", url));
		WSAPI.doRequest(HomeActivity.this, taskListener, params, WSAPI.WSACTION.ACT_UPDATE);
	}

	/**
	 * Builds the optional-update dialog from the server map. It reads the keys isForceUpdate,
	 * VersionName, FileSize (a string parsed as a long, so a non-numeric value throws) and
	 * VersionDesc. It splits VersionDesc on newlines and adds each line as a row with a dot icon,
	 * so "a\nb" gives two rows. The isForceUpdate flag goes to the cancel listener and to both
	 * button listeners, and the OK listener also gets the data map and the dialog.
	 */
	void showUpdateDialog(HashMap data) {
		final String isForceUpdate = (String) data.get("isForceUpdate");

		Context ctx = new ContextThemeWrapper(this, R.style.customDialog);
		AlertDialog dialog = new AlertDialog.Builder(ctx).create();
		dialog.setOnCancelListener(new CancelFinishListener(this, isForceUpdate));
		dialog.setTitle("");
		// The window size and content are set after show(), so they replace the layout AlertDialog
		// builds when it is first shown. On a 800×1280 display the dialog becomes 640 wide and 640
		// high.
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		Display d = HomeActivity.this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度

		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5
		lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialogWindow.setAttributes(lp);

		dialogWindow.setContentView(R.layout.dialog_update);
		TextView tvCurVersion = (TextView) dialogWindow.findViewById(R.id.cur_version);
		tvCurVersion.setText(AppUtils.getVersionName(HomeActivity.this));

		TextView tvNewVersion = (TextView) dialogWindow.findViewById(R.id.new_version);
		tvNewVersion.setText((String) data.get("VersionName"));

		TextView tvFileSize = (TextView) dialogWindow.findViewById(R.id.file_size);
		tvFileSize.setText(FileUtil.FormetFileSize(Long.parseLong((String) data.get("FileSize"))));

		LinearLayout layout = (LinearLayout) dialogWindow.findViewById(R.id.desc_layout);

		String[] strs = ((String) data.get("VersionDesc")).split("\n");
		int color = this.getResources().getColor(R.color.color_tv_f);
		for (String str : strs) {
			LinearLayout linearLayout = new LinearLayout(getApplicationContext());
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			linearLayout.setLayoutParams(llParams);
			linearLayout.setPadding(2, 0, 0, 10);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);

			ImageView iv = new ImageView(getApplicationContext());
			iv.setBackgroundResource(R.drawable.update_desc_dot);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			iv.setLayoutParams(params);
			linearLayout.addView(iv);

			TextView descTv = new TextView(getApplicationContext());
			descTv.setTextColor(color);
			descTv.setText(StringUtils.TEXT_IFNULL(str));
			descTv.setPadding(20, 0, 0, 0);
			linearLayout.addView(descTv);

			layout.addView(linearLayout);
		}

		Button btnOk = (Button) dialogWindow.findViewById(R.id.button_ok);
		btnOk.setOnClickListener(new UpdateConfirmListener(this, isForceUpdate, data, dialog));
		Button btnCancel = (Button) dialogWindow.findViewById(R.id.button_cancel);
		btnCancel.setOnClickListener(new ExitOrDismissListener(this, isForceUpdate, dialog));
	}

	/**
	 * Does nothing when data is null. Otherwise it starts a new download thread that posts
	 * progress to the given handler, and keeps it in downloadThread.
	 */
	private void startDownload(HashMap data, Handler handler) {
		if (data != null) {
			downloadThread = new ApkDownloadThread(HomeActivity.this, data, handler);
			downloadThread.start();
		}
	}

	/**
	 * Setting the field to null allows a later startDownload to put a new thread there.
	 */
	final void stopDownload() {
		if (downloadThread != null) {
			downloadThread.stop();
			downloadThread = null;
		}
	}

	/**
	 * Forced-update dialog. It is sized like showUpdateDialog, but its only button is the cancel
	 * or exit action. The progress bar and its label start at 0% and are updated through
	 * DownloadProgressHandler. The download starts at once, with no confirmation step.
	 */
	void showForceUpdateDialog(HashMap data) {
		Context ctx = new ContextThemeWrapper(this, R.style.customDialog);
		AlertDialog dialog = new AlertDialog.Builder(ctx).create();
		dialog.setOnCancelListener(new HomeCancelListener(this));
		dialog.setTitle("");
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		Display d = HomeActivity.this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度

		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5
		lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialogWindow.setAttributes(lp);

		dialogWindow.setContentView(R.layout.dialog_force_update);
		Button btnCancel = (Button) dialogWindow.findViewById(R.id.btn_cancel_update);
		btnCancel.setOnClickListener(new HomeExitClickListener(this));
		ProgressBar pb = (ProgressBar) dialogWindow.findViewById(R.id.progressBar_update);
		pb.setProgress(0);
		TextView tvProgress = (TextView) dialogWindow.findViewById(R.id.update_force_progress);
		tvProgress.setText("下载进度：0%");
		Handler handler = new DownloadProgressHandler(this, pb, tvProgress);
		startDownload(data, handler);
	}

	/**
	 * Loads the saved road lines (isRoad true) or practice-ground lines (false). When the result
	 * is null or empty it shows a toast telling the user to add one. Otherwise it shows a chooser
	 * whose item clicks go to linesItemListener.
	 */
	private void showLineChooser(boolean isRoad) {
		List lineInfos = LineInfoDao.queryAllLineInfos(HomeActivity.this, isRoad);
		if (lineInfos == null || lineInfos.size() == 0) {
			Toast.makeText(HomeActivity.this, isRoad ? "没有线路，请在路考线路中添加线路" : "没有场地，请在场地线路中添加线路", Toast.LENGTH_LONG).show();
		} else {
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			LinesListView linesListView = new LinesListView(this, lineInfos, isRoad);
			linesListView.setLinesOnItemClickListener(linesItemListener);
			View view = getLayoutInflater().inflate(R.layout.dialog_choose_line, null);
			LinearLayout container = (LinearLayout) view.findViewById(R.id.dialogContainer);
			container.addView(linesListView);
			TextView tvTitle = (TextView) view.findViewById(R.id.dialogTitle);
			tvTitle.setText(isRoad ? "请选择线路" : "请选择场地");
			dialog.setView(view);
			dialog.show();
			this.dialog = dialog;
		}
	}

	/**
	 * One listener, shared by every chooser dialog, that receives the line the user picked.
	 */
	private LinesItemClickListener linesItemListener = new LineSelectListener(this);

	/**
	 * Checks the activation locally. The active token is decrypted with a key made from the MAC
	 * address, and the result must equal the registration token. On the way it stores the screen
	 * size. On a mismatch it sends the user to RegisterActivity. If decryption gives an empty
	 * string, or the area code is missing, it also clears all default preferences first. On
	 * success it stores a StudentInfo2 named by the area code in App.instance.database. finish()
	 * does not stop onCreate, which goes on to the next steps.
	 */
	private void verifyAccount() {
		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性
		HomeActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 窗口的宽度
		screenWidth = dm.widthPixels;

		// 窗口高度
		screenHeight = dm.heightPixels;
		System.out.println("screenWidth==" + screenWidth + "screenHeight==" + screenHeight);

		String registerToken = PrefUtils.getRegisterToken(HomeActivity.this);
		String activeToken = PrefUtils.getActiveToken(HomeActivity.this);
		String deKey = StringUtils.getLocalMacAddress(HomeActivity.this);

		// Turns URL-encoded '+' and '/' back into plain characters. For example "ab%2Bc%2F"
		// becomes "ab+c/", so the token matches the decrypted text.
		String deToken = registerToken.replace("%2B", "+").replace("%2F", "/");
		String deActiveToken = activeToken.replace("%2B", "+").replace("%2F", "/");

		if (!TextUtils.isEmpty(deKey)) {
			// The key is the MAC address with ':' replaced by '|' and the letters upper-cased, so
			// "aa:bb:cc" becomes "AA|BB|CC".
			deKey = deKey.replace(":", "|").toUpperCase();
		}

		try {
			String deString = AES.Decrypt(deActiveToken, deKey);

			if (!TextUtils.isEmpty(deString)) {
				if (!deString.equals(deToken)) {
					Toast.makeText(HomeActivity.this, "你的帐号激活失败,请联系我们", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(HomeActivity.this, RegisterActivity.class);
					startActivity(intent);
					finish();
				} else {
					// 加载本地数据
					String areaCode = SharePrefrenceUtil.getCurrentAreaCode();
					if (areaCode == null) {
						Toast.makeText(HomeActivity.this, "数据丢失，请重新注册", Toast.LENGTH_LONG).show();

						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this);
						prefs.edit().clear().commit();

						Intent intent = new Intent(HomeActivity.this, RegisterActivity.class);
						startActivity(intent);
						finish();
					} else {
						StudentInfo2 data = new StudentInfo2();
						data.setName(areaCode);
						App.instance.database = data;
					}
				}

			} else {
				Toast.makeText(HomeActivity.this, "数据丢失，请重新注册", Toast.LENGTH_LONG).show();

				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this);
				prefs.edit().clear().commit();

				Intent intent = new Intent(HomeActivity.this, RegisterActivity.class);
				startActivity(intent);
				finish();
			}

		} catch (Exception e1) {
		}

	}

	/**
	 * Opens LineManagerActivity with the boolean extra "isRoad", which selects road lines or
	 * practice-ground lines.
	 */
	private void openLineManager(boolean isRoad) {
		Intent intent = new Intent(this, LineManagerActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("isRoad", isRoad);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	/**
	 * Sends the Activate request for the stored token, using the raw request id 1 instead of a
	 * WSACTION constant. The answer comes to the shared taskListener.
	 */
	private void activateDevice() {

		String token = PrefUtils.getRegisterToken(HomeActivity.this);
		if (TextUtils.isEmpty(token)) {
			Toast.makeText(HomeActivity.this, "令牌丢失，请重新注册", Toast.LENGTH_LONG).show();
			return;
		}

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = "http://api.training.example:9984/Interface.ashx/?identifyingCode=" + token + "&methodname=Activate";
		params.add(new BasicNameValuePair("url", url));
		// request id 1: activation
		WSAPI.doRequest(HomeActivity.this, taskListener, params, 1);
	}

	/**
	 * Asks the GetAdvertisement method for adverts; the reply comes to taskListener under
	 * ACT_PUSHADV.
	 */
	private void fetchAdvertisement() {
		String token = PrefUtils.getRegisterToken(HomeActivity.this);
		if (TextUtils.isEmpty(token)) {
			Toast.makeText(HomeActivity.this, "令牌丢失，请重新注册", Toast.LENGTH_LONG).show();
			return;
		}

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = "http://api.training.example:9984/Interface.ashx/?identifyingCode=" + token + "&methodname=GetAdvertisement";
		params.add(new BasicNameValuePair("url", url));
		WSAPI.doRequest(HomeActivity.this, taskListener, params, WSAPI.WSACTION.ACT_PUSHADV);
	}

	/**
	 * Binds every button to this activity's onClick and connects the gallery to galleryBitmaps
	 * through GalleryAdapter. It must run before any handler message uses the gallery.
	 */
	private void initViews() {
		galleryBitmaps = new ArrayList<Bitmap>();
		parentLayout = (RelativeLayout) findViewById(R.id.parent_home);

		btnRoadExam = (Button) findViewById(R.id.btnRoadExam);
		btnRoadExam.setOnClickListener(this);

		btnPlaceExam = (Button) findViewById(R.id.home_btn_place_exam);
		btnPlaceExam.setOnClickListener(this);

		btnStuManage = (Button) findViewById(R.id.btnStuManage);
		btnStuManage.setOnClickListener(this);
		
		btnVideos = (Button) findViewById(R.id.home_btn_Videos);
		btnVideos.setOnClickListener(this);

		btnExerciseRecord = (Button) findViewById(R.id.btnStuExerciseRecord);
		btnExerciseRecord.setOnClickListener(this);

		btnRoadManage = (Button) findViewById(R.id.home_btn_RoadManage);
		btnRoadManage.setOnClickListener(this);

		btnPlaceManage = (Button) findViewById(R.id.home_btn_PlaceManage);
		btnPlaceManage.setOnClickListener(this);

		gallery = (Gallery) findViewById(R.id.gallery0);

		galleryAdapter = new GalleryAdapter(this, this, galleryBitmaps);
		gallery.setAdapter(galleryAdapter);

		// Starts at position 1073741823, which leaves about the same room in both directions for
		// the +1 steps of scrollGalleryNext.
		gallery.setSelection(Integer.MAX_VALUE / 2);
		gallery.setOnItemSelectedListener(new ItemSelectedLogger(this));
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
	}

	/**
	 * Moves the gallery forward by one while any bitmap is loaded. It re-posts message 5 whether
	 * or not it moved, so scrolling starts by itself once images arrive.
	 */
	final void scrollGalleryNext() {
		if (!galleryBitmaps.isEmpty()) {
			gallery.setSelection(gallery.getSelectedItemPosition() + 1);
		}

		// message 5: gallery auto scroll
		handler.removeMessages(5);
		handler.sendEmptyMessageDelayed(5, 5000);// 每5秒滚动1张
	}

	/**
	 * 处理从服务的返回数据
	 */
	final Handler handler = new HomeHandler(this);

	/**
	 * Receives the replies to the update, advert and activation requests.
	 */
	private final WSTask.TaskListener taskListener = new ServerTaskListener(this);

	/**
	 * Posts message 5 at once, then starts the cache loader thread, which reports back through the
	 * same handler.
	 */
	private void startAdRotate() {
		handler.sendEmptyMessage(5);

		adRotateThread = new CacheLoaderThread(this, this, handler);
		adRotateThread.start();
	}

	private void stopAdRotate() {
		if (adRotateThread != null) {
			adRotateThread.stop();
			adRotateThread = null;
		}
	}

	/**
	 * Frees every gallery bitmap and then empties the list, so no recycled bitmap stays in the
	 * adapter's data.
	 */
	private void recycleBitmaps() {
		for (Bitmap bmp : galleryBitmaps) {
			bmp.recycle();
		}
		galleryBitmaps.clear();
	}

	@Override
	public void onBackPressed() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您确定退出" + getString(R.string.app_name) + "吗？");
		builder.setPositiveButton("确定", new HomeExitDialogListener(this));
		builder.setNegativeButton("取消", new HomeDismissDialogListener(this));
		builder.show();
	}

	@Override
	protected void onDestroy() {
		// The loader thread is stopped before the bitmaps are recycled.
		stopAdRotate();
		recycleBitmaps();

		super.onDestroy();
	}

	PopupWindow popupWindow;
	boolean imagePopupShown = false;

	/**
	 * Shows the given picture in a focusable popup centred on the home layout; any popup already
	 * showing is closed first. imagePopupShown is set at once so that onResume does not restart
	 * auto-scroll while the popup is open. Screens under 500 px high get a 500×350 popup, for
	 * example 480 px high. Taller screens get 850×600.
	 */
	public void showImagePopup(Drawable picture) {

		imagePopupShown = true;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		View view = HomeActivity.this.getLayoutInflater().inflate(R.layout.popup_scale, null);
		// 设置背景颜色
		view.setBackgroundColor(Color.TRANSPARENT);

		if (screenHeight < 500) {
			popupWindow = new PopupWindow(view, 500, 350);
		} else {
			popupWindow = new PopupWindow(view, 850, 600);
		}
		popupWindow.setTouchInterceptor(new HomeTouchListener(this));

		popupWindow.setTouchable(true);
		// 设置可以获得焦点
		popupWindow.setFocusable(true);
		// 设置触摸外部可点击
		popupWindow.setOutsideTouchable(true);
		// 设置背景 消除边框
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(parentLayout, Gravity.CENTER_VERTICAL, 0, 0);

		ImageView scaleImageView = (ImageView) view.findViewById(R.id.scale_img);

		popupWindow.setOnDismissListener(new HomePopupDismissListener(this));

		scaleImageView.setImageDrawable(picture);
		scaleImageView.setOnClickListener(new DialogDismissClickListener(this));
		view.setOnKeyListener(new DialogBackKeyListener(this));
	}

	/**
	 * Adds one overflow submenu that is always shown. Its items use ids 3 and 4, which
	 * onOptionsItemSelected checks for.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean light = theme == R.style.Theme_Sherlock_Light;
		SubMenu overflowMenu = menu.addSubMenu("");

		overflowMenu.add(Menu.NONE, 3, 3, "联系我们");
		overflowMenu.add(Menu.NONE, 4, 4, "关于我们");

		MenuItem overflowItem = overflowMenu.getItem();
		overflowItem.setIcon(light ? R.drawable.ic_overflow_inverse : R.drawable.ic_overflow);
		overflowItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		System.out.println("=========id===" + item.getItemId());
		if (item.getItemId() == 3) {
			startActivity(new Intent(this, ContactActivity.class));
		} else if (item.getItemId() == 4) {
			startActivity(new Intent(this, AboutActivity.class));
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * setTheme must come before super.onCreate. The order that follows matters. Views come first,
	 * then the account check, which also fills in the screen size. After that come the server
	 * requests and the ad rotation, and last the GPS prompt.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(theme);
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_home);
		initViews();
		verifyAccount();
		// 检查版本更新
		checkVersionUpdate();

		startAdRotate();

		fetchAdvertisement();

		activateDevice();

		LocationFinder.getInstance(this, null).checkGpsEnabled();
		checkGpsEnabled();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Restarts auto-scroll only after a real pause, and only if no image popup is open.
		// Otherwise paused stays true.
		if (paused && !imagePopupShown) {
			handler.sendEmptyMessage(5);
			paused = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		paused = true;
		// Stops the pending auto-scroll tick so the gallery does not move while the activity is in
		// the background.
		handler.removeMessages(5);
	}

	@Override
	public void onClick(View v) {
		if (v == btnRoadExam) {
			showLineChooser(true);
		} else if (v == btnPlaceExam) {
			showLineChooser(false);
		} else if (v == btnStuManage) {
			Intent intent = new Intent(HomeActivity.this, StudentInfoMainActivity.class);
			startActivity(intent);
		} 
		else if (v == btnVideos) {
			Intent intent = new Intent(HomeActivity.this, VideosActivity.class);
			startActivity(intent);
		}
		else if (v == btnRoadManage) {
			openLineManager(true);
		} else if (v == btnPlaceManage) {
			openLineManager(false);
		} else if (v == btnExerciseRecord) {
			Intent intent = new Intent(HomeActivity.this, ExerciseInfosActivity.class);
			startActivity(intent);
		}
	}
}

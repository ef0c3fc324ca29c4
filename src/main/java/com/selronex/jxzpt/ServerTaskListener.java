/*
 * Handles WSTask results for HomeActivity, branching on the task code. The activation result (code
 * 1) can wipe preferences and restart at registration, show the registration code, or store a
 * token. Update info opens the update dialog. An advert URL keeps one cached image in the app's
 * files directory and starts a download only when its file name is new. Failures are only logged.
 */
package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selronex.jxzpt.api.AdvTask;
import com.selronex.jxzpt.api.WSAPI;
import com.selronex.jxzpt.api.WSTask;
import com.selronex.jxzpt.util.LogUtil;
import com.selronex.jxzpt.util.PrefUtils;

import java.io.File;
import java.util.HashMap;

class ServerTaskListener implements WSTask.TaskListener {

	final HomeActivity activity;

	ServerTaskListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int taskCode, Object result) {
		switch (taskCode) {
			// activation status check
			case 1:
				HashMap tokenResult = (HashMap) result;
				String code = (String) tokenResult.get("Result");
				// An empty or missing Result changes nothing.
				if (!TextUtils.isEmpty(code)) {
					// "404" and "0" both clear every default preference and return to
					// RegisterActivity, differing only in the toast; any other non-empty value is
					// saved as the active token.
					if (code.equals("404")) {
						Toast.makeText(this.activity, "客户端数据异常，请重新注册", Toast.LENGTH_LONG).show();
						PreferenceManager.getDefaultSharedPreferences(this.activity).edit().clear().commit();
						this.activity.startActivity(new Intent(this.activity, RegisterActivity.class));
						this.activity.finish();
					} else if (code.equals("-1")) {
						Toast.makeText(this.activity, "请联系我们，然后激活你的设备", Toast.LENGTH_LONG).show();
						AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
						String token = PrefUtils.getBookToken(this.activity);
						// Without a stored token no dialog is built; the first toast has already
						// been shown.
						if (TextUtils.isEmpty(token)) {
							Toast.makeText(this.activity, "注册码获取失败，请稍候重试", Toast.LENGTH_LONG).show();
							break;
						}
						builder.setTitle("你的注册码: ");
						builder.setMessage(token);
						builder.setOnCancelListener(new DialogCancelListener(this));
						builder.setNegativeButton("确定", new RegisterCodeOkListener(this));
						builder.show();
					} else if (code.equals("0")) {
						Toast.makeText(this.activity, "对不起您还没有注册，请注册", Toast.LENGTH_LONG).show();
						PreferenceManager.getDefaultSharedPreferences(this.activity).edit().clear().commit();
						this.activity.startActivity(new Intent(this.activity, RegisterActivity.class));
						this.activity.finish();
					} else {
						PrefUtils.setActiveToken(PreferenceManager.getDefaultSharedPreferences(this.activity).edit(), code);
					}
				}
				break;

			// update information
			case WSAPI.WSACTION.ACT_UPDATE:
				HashMap versionInfo = (HashMap) result;
				System.out.println("====updateInfo========" + versionInfo);
				// Null or empty version info shows no dialog.
				if (versionInfo != null && !versionInfo.isEmpty()) {
					this.activity.showUpdateDialog(versionInfo);
				}
				break;

			// advertisement image
			case WSAPI.WSACTION.ACT_PUSHADV:
				HashMap advInfo = (HashMap) result;
				System.out.println("============advInfo===="+advInfo);
				String url = (String) advInfo.get("URL");

				System.out.println("kkkkkkkkkkk====="+url);
				if (!TextUtils.isEmpty(url)) {
					// The name is the text after the last slash, e.g. "ads/a1.png" gives "a1.png";
					// with no slash the whole URL becomes the name.
					String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
					File advImageFile = new File(this.activity.getFilesDir(), fileName);
					if (!advImageFile.exists()) {
						// Every entry in the files directory is deleted first, so only the
						// incoming image is kept there.
						File[] advFiles = this.activity.getFilesDir().listFiles();
						Log.e("###", "324 AdvLoader " + advFiles.length);
						if (advFiles.length > 0) {
							for (File f : advFiles) {
								f.delete();
							}
						}

						new AdvTask(this.activity.getApplication(), url, fileName).execute();
					}
				}
				break;
		}
	}

	@Override
	public void onFailure(int taskCode, String errorDetails, Exception e) {
		// Every task's failure only writes a log line; no message reaches the user.
		System.out.println("====updateInfo====error====");
		LogUtil.e("Fetch adv url failed..." + taskCode);
	}
}

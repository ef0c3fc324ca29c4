/*
 * Handles device start-up. It checks activation with the stored register token; once activated it
 * asks for the area list, and when a chosen area's config is ready it makes that area the current
 * database and opens HomeActivity. Both requests share one task listener, told apart by the action
 * constant. A failed config load offers to exit, close or choose again.
 */
package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.selronex.jxzpt.api.InitConfigTask;
import com.selronex.jxzpt.api.InitConfigTask.InitConfigTaskListener;
import com.selronex.jxzpt.api.WSAPI;
import com.selronex.jxzpt.api.WSTask;
import com.selronex.jxzpt.db.entity.StudentInfo2;
import com.selronex.jxzpt.util.PrefUtils;
import com.selronex.jxzpt.util.SharePrefrenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 区域资源列表: after the activation check, lists the areas and loads the chosen one's exam data.
 */
public class ResourceList extends SherlockActivity implements InitConfigTaskListener {
	private static int themeStyle = R.style.Theme_Sherlock_Light;

	/**
	 * Static, so its contents outlive one instance of this activity.
	 */
	static final List<HashMap<String, Object>> areaList = new ArrayList<HashMap<String, Object>>();

	ListView areaListView;
	View loadingView;
	InitConfigTask initConfigTask;

	/**
	 * Receives both the activation reply and the area list reply.
	 */
	private final WSTask.TaskListener taskListener = new ActivationTaskListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(themeStyle);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource_list);
		areaListView = (ListView) findViewById(R.id.areaListView);
		areaListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		areaListView.setOnItemClickListener(new AreaItemClickListener(this));
		loadingView = findViewById(R.id.loadingView);
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new FinishClickListener(this));
		((Button) findViewById(R.id.btn_confirm)).setOnClickListener(new NoOpClickListener(this));

		// request id 1: activation
		request("Activate", WSAPI.WSACTION.ACT_ACTIVATE);
	}

	/**
	 * Called once the device is activated: asks for the area list.
	 */
	void onActivated() {
		// The loading view shows while the area list is fetched.
		loadingView.setVisibility(View.VISIBLE);
		// request id 2: area list
		request("GetAreaList", WSAPI.WSACTION.ACT_CONFIG);
	}

	private void request(String method, int action) {
		// Without a token no request is sent; the user is told to register again and the screen
		// stays as it is.
		String token = PrefUtils.getRegisterToken(this);
		if (TextUtils.isEmpty(token)) {
			Toast.makeText(this, "令牌丢失，请重新注册", Toast.LENGTH_LONG).show();
			return;
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The token is sent as the identifying code.
		String url = "http://api.training.example:9984/Interface.ashx/?identifyingCode=" + token
				+ "&methodname=" + method;
		params.add(new BasicNameValuePair("url", url));
		WSAPI.doRequest(this, taskListener, params, action);
	}

	@Override
	public void onConfigReady(boolean result, StudentInfo2 area) {
		if (result) {
			// Set before HomeActivity starts, since sound files are looked up under this area's
			// name.
			App.instance.database = area;
			SharePrefrenceUtil.setCurrentAreaCode(area.getName());
			startActivity(new Intent(this, HomeActivity.class));
			// finish, so back from HomeActivity does not return here.
			finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("初始化系统资源失败");
			builder.setPositiveButton("退出", new FinishDialogClickListener(this));
			builder.setNeutralButton("关闭", new ExitDialogClickListener(this));
			builder.setNegativeButton("重选", new NoOpDialogClickListener(this));
			builder.show();
		}
	}
}

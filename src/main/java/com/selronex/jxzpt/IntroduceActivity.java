/*
 * Introduction screen that loads a help page into a web view and offers a next-step button and a
 * "下一步" action-bar item. The menu item sends the same Activate request as HomeActivity, with raw
 * request id 1, and the reply goes to IntroduceTaskListener.
 */
package com.selronex.jxzpt;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.selronex.jxzpt.api.WSAPI;
import com.selronex.jxzpt.api.WSTask;
import com.selronex.jxzpt.util.PrefUtils;
import com.selronex.jxzpt.view.BaseWebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class IntroduceActivity extends SherlockActivity {

	private static int theme = R.style.Theme_Sherlock_Light;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(theme);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_introduce);

		BaseWebView webView = (BaseWebView) findViewById(R.id.webview);
		
		webView.loadUrl("http://www.training.example/?content/help/2/index.html");

		Button btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(new IntroduceClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// menu.add(title) gives this item id 0, the id that onOptionsItemSelected checks for.
		MenuItem item1 = menu.add("下一步");
		item1.setIcon(R.drawable.ic_email_send);
		item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item id 0 is the only one added in onCreateOptionsMenu.
		if (item.getItemId() == 0) {
			// 激活
			submitActivation();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * With no registration token it only shows a toast. Otherwise it sends the request.
	 */
	private void submitActivation() {
		String token = PrefUtils.getRegisterToken(IntroduceActivity.this);
		if(TextUtils.isEmpty(token)){
			Toast.makeText(IntroduceActivity.this, "令牌丢失，请重新注册", Toast.LENGTH_LONG).show();
			return;
		}
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = "http://api.training.example:9984/Interface.ashx/?identifyingCode=" + token + "&methodname=Activate";
		params.add(new BasicNameValuePair("url", url));
		// request id 1: activation
		WSAPI.doRequest(IntroduceActivity.this, taskListener, params, 1);
	}
	
	/**
	 * Receives the activation reply and holds a reference to this activity.
	 */
	private final WSTask.TaskListener taskListener = new IntroduceTaskListener(this);
}

/*
 * Receives the result of the registration web task, and on either outcome hides the progress view
 * if it is shown. On success, the message is a map whose "Result" string is "-1" for an unpaid
 * account and is otherwise a combined token. That token is split, saved to preferences, then the
 * resource list opens and this screen closes. An empty result does nothing more, and a failure
 * shows a network error toast.
 */
package com.selronex.jxzpt;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selronex.jxzpt.api.WSTask;
import com.selronex.jxzpt.util.LogUtil;
import com.selronex.jxzpt.util.PrefUtils;

import java.util.HashMap;

class RegisterTaskListener implements WSTask.TaskListener {
	final RegisterActivity activity;

	RegisterTaskListener(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onSuccess(int task, Object message) {
		String result;
		if(activity.progressView.getVisibility() == View.VISIBLE){
			activity.progressView.setVisibility(View.GONE);
		}
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) message;
		// The success message must be a HashMap of strings, or this cast fails.
		result = (String) map.get("Result");
		LogUtil.d("LogUtils", "token received");
		if (!TextUtils.isEmpty(result)) {
			if(result.equals("-1")){
				Toast.makeText(activity, "你的帐号没有付款,请联系我们",Toast.LENGTH_LONG).show();
			}else{
				// The first 16 characters form the book token and the rest the register token; a
				// 40-character result gives 16 and 24. A result shorter than 16 characters throws
				// here.
				String bookToken = result.substring(0,16);
				String registerToken = result.substring(16,result.length());
				System.out.println("KKKKKKKKKKKK===bookToken received");
				// 将凭证写入偏好设置
				PrefUtils.setBookToken(activity.preferences.edit(), bookToken);
				PrefUtils.setRegisterToken(activity.preferences.edit(), registerToken);
				activity.startActivity(new Intent(activity, ResourceList.class));
				activity.finish();
			}
		}
	}

	@Override
	public void onFailure(int task, String messge, Exception e) {
		if(activity.progressView.getVisibility() == View.VISIBLE){
			activity.progressView.setVisibility(View.GONE);
		}
		Toast.makeText(activity, "注册时网络异常,请稍后重试",Toast.LENGTH_LONG).show();
	}
}

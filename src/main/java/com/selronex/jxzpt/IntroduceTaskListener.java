/*
 * Handles the result of the activation request made by IntroduceActivity (state 1) and chooses the
 * next screen from the "Result" string. "404" and "0" wipe the default shared preferences and send
 * the user to RegisterActivity. "-1" shows the stored registration code in a dialog whose button
 * restarts IntroduceActivity. Any other value is saved as the active token and opens ResourceList.
 * IntroduceActivity is finished on each of these paths except "-1".
 */
package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.selronex.jxzpt.api.WSTask.TaskListener;
import com.selronex.jxzpt.util.PrefUtils;

import java.util.HashMap;

class IntroduceTaskListener implements TaskListener {
    final IntroduceActivity activity;

    IntroduceTaskListener(IntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int state, Object result) {
        // Only state 1 is handled; other states do nothing.
        switch (state) {
            case 1:
                String activeStatus = (String) ((HashMap) result).get("Result");
                // A null or empty "Result" does nothing, so the user stays on the current screen.
                if (!TextUtils.isEmpty(activeStatus)) {
                    if (activeStatus.equals("404")) {
                        Toast.makeText(activity, "客户端数据异常，请重新注册", Toast.LENGTH_LONG).show();
                        // Clears every default preference before re-registering, so the register
                        // screen starts with no stored values.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
                        activity.startActivity(new Intent(activity, RegisterActivity.class));
                        activity.finish();
                    } else if (activeStatus.equals("-1")) {
                        Toast.makeText(activity, "请联系我们，然后激活你的设备", Toast.LENGTH_LONG).show();
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                        String retryCode = PrefUtils.getBookToken(activity);
                        // Without a stored code the dialog is not shown, and the user stays on
                        // IntroduceActivity.
                        if(TextUtils.isEmpty(retryCode)){
                            Toast.makeText(activity, "注册码获取失败，请稍候重试", Toast.LENGTH_LONG).show();
                            return;
                        }
                        dialogBuilder.setTitle("你的注册码: ");
                        dialogBuilder.setMessage(retryCode);
                        dialogBuilder.setOnCancelListener(new CancelDialogListener(this));
                        dialogBuilder.setNegativeButton("确定", new RetryDialogListener(this));
                        dialogBuilder.show();
                    } else if (activeStatus.equals("0")) {
                        Toast.makeText(activity, "对不起您还没有注册，请注册", Toast.LENGTH_LONG).show();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
                        activity.startActivity(new Intent(activity, RegisterActivity.class));
                        activity.finish();
                    } else {
                        // Any value other than "404", "-1" and "0" counts as an activation token;
                        // for example "12" is stored and ResourceList opens.
                        PrefUtils.setActiveToken(PreferenceManager.getDefaultSharedPreferences(activity)
                                .edit(), activeStatus);
                        activity.startActivity(new Intent(activity, ResourceList.class));
                        activity.finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(int state, String message, Exception e) {
        // An exception means the request itself failed; a null exception with state 1 means the
        // server answered without activating the device.
        if (e != null) {
            Toast.makeText(activity, "网络异常，请稍候重试", Toast.LENGTH_LONG).show();
        } else {
            switch (state) {
                case 1:
                    Toast.makeText(activity, "请联系我们，然后激活你的设备", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }



}

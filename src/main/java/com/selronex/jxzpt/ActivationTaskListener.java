/*
 * Handles the results of the web-service tasks that ResourceList starts. Task 1 returns an
 * activation status code in the "Result" entry of a string map. Depending on that code, the
 * listener sends the user to registration, shows the registration code in a dialog, or stores the
 * value as the active token and calls onActivated. The config task delivers the area list, which
 * is copied into the shared static ResourceList.areaList and shown in areaListView. Failures hide
 * the loading view, and when no exception is attached the registration-code dialog is shown as a
 * fallback.
 */
package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.selronex.jxzpt.api.WSAPI;
import com.selronex.jxzpt.api.WSTask.TaskListener;
import com.selronex.jxzpt.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;

class ActivationTaskListener implements TaskListener {

  final ResourceList owner;

  ActivationTaskListener(ResourceList owner) {
    this.owner = owner;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onSuccess(int taskNo, Object result) {
    switch (taskNo) {
      case 1: {
        HashMap<String, String> resMap = (HashMap<String, String>) result;
        String tempActiveToken = resMap.get("Result");
        // An empty or missing Result does nothing: there is no toast and no navigation.
        if (!TextUtils.isEmpty(tempActiveToken)) {
          if (tempActiveToken.equals("404")) {
            Toast.makeText(this.owner, "客户端数据异常，请重新注册", Toast.LENGTH_LONG).show();
            // clear() removes every key in the default preferences before RegisterActivity opens,
            // and commit writes the change synchronously.
            PreferenceManager.getDefaultSharedPreferences(this.owner).edit().clear().commit();
            this.owner.startActivity(new Intent(this.owner, RegisterActivity.class));
            this.owner.finish();
          } else if (tempActiveToken.equals("-1")) {
            Toast.makeText(this.owner, "请联系我们，然后激活你的设备", Toast.LENGTH_LONG).show();
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
            // The dialog needs the code stored by PrefUtils.getBookToken. If that code is empty,
            // only a toast appears and the user stays on this screen.
            String hashStr = PrefUtils.getBookToken(this.owner);
            if (TextUtils.isEmpty(hashStr)) {
              Toast.makeText(this.owner, "注册码获取失败，请稍候重试", Toast.LENGTH_LONG).show();
            } else {
              builder.setTitle("你的注册码: ");
              builder.setMessage(hashStr);
              builder.setOnCancelListener(new DialogDismissCancelListener(this));
              builder.setNegativeButton("确定", new ActivationIntroduceClickListener(this));
              builder.show();
            }
          } else if (tempActiveToken.equals("0")) {
            Toast.makeText(this.owner, "对不起您还没有注册，请注册", Toast.LENGTH_LONG).show();
            PreferenceManager.getDefaultSharedPreferences(this.owner).edit().clear().commit();
            this.owner.startActivity(new Intent(this.owner, RegisterActivity.class));
            this.owner.finish();
          } else {
            // Any code other than "404", "-1" and "0" is treated as the token itself and saved
            // before onActivated is called.
            Editor et = PreferenceManager.getDefaultSharedPreferences(this.owner).edit();
            PrefUtils.setActiveToken(et, tempActiveToken);
            this.owner.onActivated();
          }
        }
      }
        break;
      case WSAPI.WSACTION.ACT_CONFIG: {
        if(this.owner.loadingView.getVisibility() == View.VISIBLE) {
          this.owner.loadingView.setVisibility(View.GONE);
        }
        // areaList is static and is replaced rather than appended to, so its order matches the
        // names handed to the adapter and AreaItemClickListener can index it by row position.
        if(!ResourceList.areaList.isEmpty()){
          ResourceList.areaList.clear();
        }
        ArrayList<HashMap<String, Object>> areas = (ArrayList<HashMap<String, Object>>) result;
        System.out.println("======temp======"+areas);
        ResourceList.areaList.addAll(areas);
        // Names are read from the AreaName key of each map in list order; a map without that key
        // leaves a null name.
        int length=areas.size();  
        String areaNames[]=new String[length];  
        for(int i=0;i<length;i++){  
                areaNames[i]=(String) areas.get(i).get("AreaName");
                System.out.println("======mArrText======"+areaNames[i]);
        }  
         ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(  
                          this.owner, R.layout.row_single_choice, areaNames);  
                  this.owner.areaListView.setAdapter(areaAdapter);
        
        }
       break;
    } 
    
  }

  @Override
  public void onFailure(int taskNo, String failMsg, Exception error) {
	  // The loading view is hidden on every failure, whatever the task number.
	  if(this.owner.loadingView.getVisibility() == View.VISIBLE) {
		  this.owner.loadingView.setVisibility(View.GONE);
		  }
    // An attached exception always produces the network message. Only failures without an
    // exception reach the per-task switch, and only task 1 is handled there.
    if (error != null) {
       Toast.makeText(this.owner, "网络异常，请稍候重试",Toast.LENGTH_LONG).show();
    } else {
      switch (taskNo) {
        case 1: {
          Toast.makeText(this.owner, "请联系我们，然后激活你的设备", Toast.LENGTH_LONG).show();
          AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
          String hashStr = PrefUtils.getBookToken(this.owner);
          if (TextUtils.isEmpty(hashStr)) {
            Toast.makeText(this.owner, "注册码获取失败，请稍候重试", Toast.LENGTH_LONG).show();
          } else {
            builder.setTitle("你的注册码: ");
            builder.setMessage(hashStr);
            // This is the same dialog as for the "-1" result, but it uses the RegCode listeners,
            // which dismiss the dialog and open IntroduceActivity in the same way.
            builder.setOnCancelListener(new RegCodeDismissCancelListener(this));
            builder.setNegativeButton("确定", new RegCodeIntroduceClickListener(this));
            builder.show();
          }
        }
          break;
      }
    }
  }
}

/*
 * Registers the device. Choosing a province loads that province's cities into the second spinner;
 * the user types an area, and confirm sends the device's MAC address and the encoded area to the
 * Register method, with the reply going to RegisterTaskListener. Back always asks for confirmation
 * before leaving.
 */
package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockActivity;
import com.selronex.jxzpt.api.WSAPI;
import com.selronex.jxzpt.util.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 设备注册: the province and city spinners give the area, confirm sends the register request.
 */
public class RegisterActivity extends SherlockActivity {
	/**
	 * Static, shared by all instances, and applied before super.onCreate.
	 */
	private static int themeStyle = R.style.Theme_Sherlock_Light;

	/** 每个省份的城市列表, in the order of the provinces array. */
	final int[] cityLists = { R.array.city_sichuan, R.array.city_chongqing, R.array.city_guizhou };

	SharedPreferences preferences;
	Spinner provinceSpinner;
	Spinner citySpinner;
	ArrayAdapter<CharSequence> cityAdapter;
	EditText areaText;
	View progressView;

	int provinceIndex;
	String provinceName;
	int selectedCityIndex;
	String cityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(themeStyle);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		provinceSpinner = (Spinner) findViewById(R.id.sp_province);
		citySpinner = (Spinner) findViewById(R.id.sp_city);
		areaText = (EditText) findViewById(R.id.et_area);
		progressView = findViewById(R.id.progress);

		ArrayAdapter<CharSequence> provinceAdapter = ArrayAdapter.createFromResource(this, R.array.provinces,
				R.layout.spinner_item);
		provinceAdapter.setDropDownViewResource(R.layout.spinner_item);
		provinceSpinner.setAdapter(provinceAdapter);
		provinceSpinner.setPrompt("请选择省份");
		provinceSpinner.setOnItemSelectedListener(new RegisterSpinnerListener(this));

		RegisterClickListener clickListener = new RegisterClickListener(this);
		((Button) findViewById(R.id.btn_confirm)).setOnClickListener(clickListener);
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(clickListener);

		// Posted, so it runs only after onCreate returns and the layout is set.
		new Handler().post(new RegisterWifiEnableRunnable(this));
	}

	/**
	 * The adapter passed in is replaced by a new one built from cityArray; the result is kept in
	 * cityAdapter.
	 */
	void bindCities(Spinner spinner, ArrayAdapter<CharSequence> adapter, int cityArray) {
		adapter = ArrayAdapter.createFromResource(this, cityArray, R.layout.spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(adapter);
		cityAdapter = adapter;
	}

	void submitRegister() {
		// Shown while the request runs.
		progressView.setVisibility(View.VISIBLE);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = "http://api.training.example:9984/Interface.ashx/?identifyingCode="
				+ StringUtils.getLocalMacAddress(this) + "&methodname=Register&area="
				+ URLEncoder.encode(areaText.getText().toString());
		params.add(new BasicNameValuePair("url", url));
		// request id 0: register
		WSAPI.doRequest(this, new RegisterTaskListener(this), params, 0);
	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您确定退出注册吗？");
		builder.setPositiveButton("确定", new RegisterFinishListener(this));
		builder.setNegativeButton("取消", new RegisterNoopListener(this));
		builder.show();
	}
}

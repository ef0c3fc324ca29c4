/*
 * Lists the stored lines for road or non-road mode and opens one for editing. The mode comes from
 * the "isRoad" extra and decides both the title and which lines LineInfoDao returns. The add
 * button shows a dialog with a text box whose confirm listener gets this activity and the box.
 * Tapping a row loads that line's points and passes the line to LineConfigActivity.
 */
package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.selronex.jxzpt.db.dao.LineInfoDao;
import com.selronex.jxzpt.db.dao.OperationPointDao;
import com.selronex.jxzpt.entity.LineInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LineManagerActivity extends SherlockActivity implements
		OnClickListener, OnItemClickListener {
	private ListView lineListView;
	private Button addLineButton;
	/**
	 * Package-private along with lineAdapter and isRoad, so classes in this package that hold the
	 * activity, such as the dialog listeners, can reach them; the list is never null after
	 * initData.
	 */
	List<LineInfo> lineInfos;
	LineInfoAdapter lineAdapter;
	boolean isRoad;
	private TextView titleView;

	private void initData() {

		Bundle b = this.getIntent().getExtras();

		if (b != null) {
			// The key read here is "isRoad", while LineConfigActivity is sent "is_road".
			isRoad = b.getBoolean("isRoad");
		} else {
			Toast.makeText(this, "Code error", Toast.LENGTH_LONG).show();
			this.finish();
		}

		lineInfos = LineInfoDao.queryAllLineInfos(this, isRoad);

		if (lineInfos == null) {
			lineInfos = new ArrayList();
		}

		lineAdapter = new LineInfoAdapter(this);
		lineListView.setAdapter(lineAdapter);
		titleView.setText(isRoad ? "路线管理" : "场地管理");
	}
	
	/**
	 * Case-sensitive exact match against the loaded names; returns true for an empty list and
	 * false at the first duplicate.
	 */
	final boolean isLineNameAvailable(String name) {
		
		Iterator<LineInfo> iterator = lineInfos.iterator();
		boolean retVal = true;
		
		while (iterator.hasNext()) {
			LineInfo lineInfo = iterator.next();
			if (lineInfo.getLineName().equals(name)) {
				retVal = false;
				break;
			}
		}
		
		return retVal;
	}

	private void initViews() {
		lineListView = (ListView) findViewById(R.id.lineList);
		lineListView.setOnItemClickListener(this);
		addLineButton = (Button) findViewById(R.id.btnAddLine);
		addLineButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.tvLineMangeTitle);
	}

	@Override
	public void onClick(View v) {
		if (v == addLineButton) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(isRoad ? "添加线路" : "添加场地");
			EditText editText = new EditText(this);
			builder.setView(editText);
			builder.setNegativeButton("取消", new LineManagerCancelListener(this));
			builder.setPositiveButton("确定", new LineManagerAddListener(this, editText));
			builder.create().show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.line_manage_main);
		LineManagerActivity.this.getWindow().addFlags
			(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// initViews runs first, as initData sets the adapter and title on the views it finds.
		initViews();
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LineInfo lineInfo = lineInfos.get(position);
		// Points are queried afresh on every open, so points saved in LineConfigActivity appear
		// the next time the line is opened.
		List pointList = OperationPointDao.queryOpertionPointsByLineName(this,
				lineInfo.getLineName(), isRoad);
		// The points are attached to the list element itself before it is parceled into the
		// intent.
		lineInfo.setOperationPoints(pointList);
		Intent intent = new Intent(this, LineConfigActivity.class);
		Bundle b = new Bundle();
		b.putBoolean("is_road", this.isRoad);
		b.putParcelable("line_info", lineInfo);
		intent.putExtras(b);
		startActivity(intent);
	}

}

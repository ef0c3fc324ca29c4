/*
 * Lets the user build a line's list of operation points from live GPS readings. onCreate binds the
 * views, reads the line and its road flag from the intent, loads the exam items into the spinner
 * and starts location updates; each fix refreshes the read-only direction, latitude and longitude
 * fields. The add and adjust buttons parse those fields back into numbers and write a point
 * through OperationPointDao, while delete only opens a confirmation dialog. selectedPoint is
 * chosen by list clicks, and operationPoints is the list that add appends to before notifying the
 * adapter.
 */
package com.selronex.jxzpt;

import android.app.AlertDialog;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.selronex.jxzpt.location.LocationCallback;
import com.selronex.jxzpt.location.LocationFinder;
import com.selronex.jxzpt.db.dao.ExamItemDao;
import com.selronex.jxzpt.db.dao.OperationPointDao;
import com.selronex.jxzpt.entity.ExamItem;
import com.selronex.jxzpt.entity.LineInfo;
import com.selronex.jxzpt.entity.OperationPoint;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LineConfigActivity extends SherlockActivity implements
		OnClickListener, OnItemClickListener, LocationCallback {
	private Spinner examItemSpinner;
	private ListView pointListView;
	private Button addPointButton;
	private Button adjustPointButton;
	private Button deletePointButton;
	/**
	 * Package-private, like the other fields without a modifier, so code in this package that
	 * holds the activity, such as the listeners built with this, can reach them. Index i here
	 * matches spinner position i, since initData builds the names in this order.
	 */
	List<ExamItem> examItems;
	/**
	 * Never assigned in this class; the add button does nothing while it is null.
	 */
	ExamItem selectedExamItem;
	List<OperationPoint> operationPoints;
	private TextView directionView;
	private TextView latitudeView;
	private TextView longitudeView;
	private TextView gpsStateView;
	/**
	 * Zero in both latitude and longitude means no fix: that holds before the first callback and
	 * again after a null location arrives, and onClick checks it before adding.
	 */
	private double latitude;
	private double longitude;
	private double bearing;
	/**
	 * Compared by reference in onItemClick to toggle the selection; adjust and delete act on this
	 * object.
	 */
	OperationPoint selectedPoint;
	private LocationFinder locationHelper;
	OperationPointAdapter pointAdapter;
	private LineInfo lineInfo;
	boolean isRoad;

	/**
	 * Linear scan that returns the first item whose code equals the argument, or null; code must
	 * be non-null because equals is called on it.
	 */
	private ExamItem findExamItem(String code) {
		for (ExamItem examItem : examItems) {

			if (code.equals(examItem.getCode())) {
				return examItem;
			}

		}
		return null;
	}

	private void initData() {
		// The starter must supply extras with the "line_info" parcelable and the "is_road" flag,
		// as LineManagerActivity does.
		Bundle extras = this.getIntent().getExtras();
		lineInfo = extras.getParcelable("line_info");
		isRoad = extras.getBoolean("is_road");
		operationPoints = lineInfo.getOperationPoints();
		// A line with no stored points can yield null, so an empty list is substituted to let add
		// append to it.
		if (operationPoints == null) {
			operationPoints = new ArrayList();
		}

		examItems = ExamItemDao.queryAllExamItemInfos(this, isRoad);

		if (examItems == null) {
			Toast.makeText(this, "No Exam items", Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}

		// Items with codes 41600 and 11111 are dropped so they are never offered; only the first
		// match of each code is removed.
		ExamItem tmp = findExamItem("41600");
		if (tmp != null) {
			examItems.remove(tmp);
		}

		tmp = findExamItem("11111");
		if (tmp != null) {
			examItems.remove(tmp);
		}

		// Names are built after the removals, so spinner positions stay aligned with examItems.
		String[] itemNames = new String[examItems.size()];
		for (int i = 0; i < itemNames.length; i++) {
			itemNames[i] = examItems.get(i).getName();
		}

		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter(this,
				R.layout.spinner_item, itemNames);
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
		examItemSpinner.setAdapter(spinnerAdapter);

		examItemSpinner.setOnItemSelectedListener(spinnerListener);
		pointAdapter = new OperationPointAdapter(this);
		pointListView.setAdapter(pointAdapter);
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate and whatever their
	 * position among the methods, so this listener exists when initData attaches it.
	 */
	private OnItemSelectedListener spinnerListener = new LineConfigSpinnerListener(
			this);

	private void initViews() {
		examItemSpinner = (Spinner) findViewById(R.id.spExamItemChoose);
		pointListView = (ListView) findViewById(R.id.lvOperationPoints);
		pointListView.setOnItemClickListener(this);
		addPointButton = (Button) findViewById(R.id.btnAddPoint);
		addPointButton.setOnClickListener(this);
		adjustPointButton = (Button) findViewById(R.id.btnAdjustPoint);
		adjustPointButton.setOnClickListener(this);
		deletePointButton = (Button) findViewById(R.id.btnDeletePoint);
		deletePointButton.setOnClickListener(this);
		directionView = (TextView) findViewById(R.id.etDirection);
		// The three fields are disabled so the user cannot type into them; only the location
		// callbacks change their text.
		directionView.setEnabled(false);
		latitudeView = (TextView) findViewById(R.id.etLatitude);
		latitudeView.setEnabled(false);
		longitudeView = (TextView) findViewById(R.id.etLongitude);
		longitudeView.setEnabled(false);
		gpsStateView = (TextView) findViewById(R.id.tvGPSState);
		directionView.setText("0.0");
		latitudeView.setText("0.0000");
		longitudeView.setText("0.0000");
	}

	@Override
	public void onLocationUnavailable() {
		gpsStateView.setText("GPS定位状态：无效");
	}

	@Override
	public void onLocationReceived(Location location) {
		if (location != null) {
			// Six decimals for coordinates, e.g. 30.1234567 shows as "30.123457". The bearing gets
			// one decimal. The point is a dot in every locale, as onClick parses the text back.
			DecimalFormatSymbols dot = new DecimalFormatSymbols(Locale.US);
			DecimalFormat coordinateDf = new DecimalFormat("##0.000000", dot);
			gpsStateView.setText("GPS定位状态：有效");
			// The raw doubles feed the no-fix test in onClick, while the formatted text is what
			// gets saved.
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			bearing = location.getBearing();
			DecimalFormat bearingDf = new DecimalFormat("##0.0", dot);
			directionView.setText(bearingDf.format(bearing));
			latitudeView.setText(coordinateDf.format(latitude));
			longitudeView.setText(coordinateDf.format(longitude));
		} else {
			gpsStateView.setText("GPS定位状态：无效");
			// Zeroing both values re-engages the no-fix guard in onClick.
			latitude = 0;
			longitude = 0;
			directionView.setText("0.0");
			latitudeView.setText("0.000000");
			longitudeView.setText("0.000000");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == addPointButton) {
			// The double fields are 0 until a fix and again once it is lost, so this blocks adding
			// without one.
			if (latitude == 0 && longitude == 0) {
				Toast.makeText(this, "请在GPS状态有效的情况下增加项目！",
						Toast.LENGTH_SHORT).show();
			} else if (selectedExamItem != null) {

				// Values come from the displayed text rather than the double fields, so a saved
				// point matches what the user sees at six decimals.
				float lon = Float.valueOf(longitudeView.getText().toString())
						.floatValue();

				float lat = Float.valueOf(latitudeView.getText().toString())
						.floatValue();

				float direction = Float.valueOf(
						directionView.getText().toString()).floatValue();

				OperationPoint point = new OperationPoint();
				// The cast truncates, e.g. a shown bearing of 123.7 is stored as 123.
				point.setDirection((int) direction);
				point.setEndCondition(0);
				point.setLatitude(lat);
				point.setExamName(selectedExamItem.getName());
				String examCode = selectedExamItem.getCode();
				point.setItemCode(examCode);
				// For code 40200 these lines give first-manual false, monopolize true and previous
				// operation 41600; a code not listed gets false, false and an empty string.
				point.setFirstManualOperation("40100".equals(examCode));
				point.setLineName(lineInfo.getLineName());
				point.setLongitude(lon);
				point.setMonopolizeOperation("41600".equals(examCode)
						|| "40100".equals(examCode)
						|| "40200".equals(examCode));
				point.setPreviousOperation("40200".equals(examCode) ? "41600"
						: "");
				point.setStartCondition(0);

				int id = OperationPointDao
						.insertOperationPoint(this, point, isRoad);

				// A positive return is taken as the new row id; only then is the point kept in
				// memory and the list refreshed, so a failed insert leaves the list unchanged.
				if (id > 0) {
					point.setId(id);
					operationPoints.add(point);
					pointAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(this, "增加项目失败，请稍后再试！",
							Toast.LENGTH_SHORT).show();
				}
			}

		} else if (v == adjustPointButton) {
			if (selectedPoint != null) {

				float lon = Float.valueOf(
						longitudeView.getText().toString()).floatValue();

				float lat = Float.valueOf(latitudeView.getText().toString())
						.floatValue();

				float direction = Float.valueOf(
						directionView.getText().toString()).floatValue();

				// Same parsing as add, but written in place into the selected object, which is the
				// same instance held in operationPoints.
				selectedPoint.setDirection((int) direction);
				selectedPoint.setLongitude(lon);
				selectedPoint.setLatitude(lat);
				int count = OperationPointDao.updateOperationPoint(this, isRoad,
						selectedPoint);

				// count is the number of rows the DAO reports as updated; zero shows the failure
				// toast.
				if (count > 0) {
					Toast.makeText(this, "调整当前项目成功！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "调整当前项目失败，请稍后再试！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请选择要调整的项目", Toast.LENGTH_SHORT).show();
			}

		} else if (v == deletePointButton) {
			if (selectedPoint != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				// Nothing is removed here; the work is left to the confirm button's listener,
				// which is built with this activity.
				builder.setMessage("请确定是否删除项目:'" + selectedPoint.getExamName()
						+ "'?");
				builder.setNegativeButton("取消", new LineConfigCancelListener(this));
				builder.setPositiveButton("确定",
						new LineConfigDeleteConfirmListener(this));
				builder.create().show();
			} else {
				Toast.makeText(this, "请选择要删除的项目", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.line_config);
		// Keeps the screen on while this activity is showing.
		LineConfigActivity.this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// initViews must run before initData, which uses the spinner and list view that initViews
		// looks up.
		initViews();
		initData();
		// Location updates start last because their callbacks write to the views found by
		// initViews.
		locationHelper = LocationFinder.getInstance(this, this);
		locationHelper.refreshLocation();
	}

	@Override
	protected void onDestroy() {
		// Stops updates so that callbacks no longer reach this activity after it is destroyed.
		if (locationHelper != null) {
			locationHelper.stopUpdates();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		OperationPoint op = operationPoints.get(position);

		// The tag holds the row view highlighted last; its background is cleared first so that at
		// most one row is marked.
		if (pointListView.getTag() != null) {
			((View) pointListView.getTag()).setBackgroundResource(0);
		}

		// Clicking the selected point again deselects it and passes -1 to the adapter, e.g.
		// clicking row 2 twice leaves no selection.
		if (selectedPoint == op) {
			selectedPoint = null;
			position = -1;
		} else {
			selectedPoint = op;
			v.setBackgroundResource(R.color.title_background_color);
			pointListView.setTag(v);
		}

		pointAdapter.setSelectedPosition(position);
	}

}

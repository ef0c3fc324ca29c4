/*
 * Lists students from the local database in three categories chosen by a spinner, narrows them by
 * a name search, and opens StudentInfoEditActivity to add or edit a student. allStudents holds the
 * full set. displayList holds the current category, and the name filter works on displayList, so a
 * search always stays inside the chosen category. Results from the edit screen come back with
 * request code 0, update allStudents, and then re-run the category and the search in that order.
 * Setting up the spinner in loadStudents leads to its first onItemSelected, which fills the list.
 */
package com.selronex.jxzpt;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockActivity;
import com.selronex.jxzpt.db.dao.StudentInfoDao;
import com.selronex.jxzpt.db.entity.StudentInfo;
import com.selronex.jxzpt.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StudentInfoMainActivity extends SherlockActivity implements
		TextWatcher, android.view.View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {
	private static final String LOG_TAG = null;

	private EditText nameEditText;
	private ListView listView;
	StudentInfoAdapter adapter;
	private Button addButton;
	private Spinner filterSpinner;

	/**
	 * The students in the selected category; replaced on each category change, never filtered by
	 * name itself.
	 */
	List displayList = new ArrayList();
	/**
	 * Every student loaded from the database, plus any added from the edit screen; each category
	 * filter starts from here.
	 */
	List allStudents = new ArrayList();

	/**
	 * Matches on the id card; called with the id card returned from the edit screen.
	 */
	private StudentInfo findByIdCard(String idCard) {
		// Returns the first match in allStudents, or null when none has that id card.
		for (Iterator iterator = allStudents.iterator(); iterator.hasNext();) {
			StudentInfo student = (StudentInfo) iterator.next();
			if (student.getIdCard().equals(idCard)) {
				return student;
			}
		}
		return null;
	}

	private void initViews() {
		nameEditText = (EditText) findViewById(R.id.etStuName);
		nameEditText.addTextChangedListener(this);
		addButton = (Button) findViewById(R.id.btnAddStu);
		addButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lvStudents);
		this.filterSpinner = ((Spinner) findViewById(R.id.subjects));
		this.filterSpinner.setOnItemSelectedListener(this);
	}

	/**
	 * Case-sensitive substring match on the name within displayList; for example "王" keeps every
	 * student whose name contains it.
	 */
	private List filterByName(String name) {
		List result = new ArrayList();
		for (Iterator iterator = this.displayList.iterator(); iterator
				.hasNext();) {
			StudentInfo student = (StudentInfo) iterator.next();
			if (student.getName().indexOf(name) != -1) {
				result.add(student);
			}
		}
		return result;
	}

	private void loadStudents() {
		List students = StudentInfoDao.queryAllStudentInfo(this);
		// A null result from the DAO leaves the empty list from the field initializer in place.
		if (students != null) {
			allStudents = students;
		}
		// The adapter starts on the empty displayList; rows appear once the spinner reports a
		// selection.
		adapter = new StudentInfoAdapter(this, displayList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Spinner order matches onItemSelected: 0 lists students with no dates for subjects two to
		// four, 1 lists those with only subject two, and 2 lists graduates, who have subject three
		// or four.
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, new String[] { "科目二学员", "科目三学员",
						"已毕业学员" });
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
		filterSpinner.setAdapter(spinnerAdapter);
	}

	/**
	 * Keeps students whose subject two, three and four dates are all blank, where blank means null
	 * or only whitespace.
	 */
	private List filterUnfilled() {
		List result = new ArrayList();
		for (Iterator iterator = this.allStudents.iterator(); iterator
				.hasNext();) {
			StudentInfo student = (StudentInfo) iterator.next();

			if (((student.getSubject2EndDT() == null) || ("".equals(student.getSubject2EndDT().trim())))
					&& ((student.getSubject3EndDT() == null) || ("".equals(student.getSubject3EndDT().trim())))
					&& ((student.getSubject4EndDT() == null) || ("".equals(student.getSubject4EndDT().trim())))) {
				result.add(student);
			}
		}
		return result;
	}

	/**
	 * Keeps a student only when the subject two date is set and both the subject three and subject
	 * four dates are blank.
	 */
	private List filterGradeOnly() {
		List result = new ArrayList();
		for (Iterator iterator = this.allStudents.iterator(); iterator
				.hasNext();) {
			StudentInfo student = (StudentInfo) iterator.next();

			if (((student.getSubject2EndDT() == null) || ("".equals(student.getSubject2EndDT().trim())))
					|| (((student.getSubject3EndDT() != null) && (!"".equals(student.getSubject3EndDT().trim()))) || ((student
							.getSubject4EndDT() != null) && (!"".equals(student.getSubject4EndDT().trim())))))
				;
			else {
				result.add(student);
			}
		}
		return result;
	}

	/**
	 * Keeps a student when the subject three or subject four date is set, whatever subject two
	 * holds. With the two filters above, this puts every student in exactly one category: for
	 * example, subject two blank and subject three set lands here.
	 */
	private List filterHasExtraInfo() {
		List result = new ArrayList();
		for (Iterator iterator = this.allStudents.iterator(); iterator
				.hasNext();) {
			StudentInfo student = (StudentInfo) iterator.next();
			if (((student.getSubject3EndDT() != null) && (!"".equals(student.getSubject3EndDT().trim())))
					|| ((student.getSubject4EndDT() != null) && (!"".equals(student.getSubject4EndDT().trim())))) {
				result.add(student);
			}
		}
		return result;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String textStr = s.toString();
		// An empty search shows the whole category; otherwise only name matches within it.
		List students = textStr.length() == 0 ? this.displayList
				: filterByName(textStr);
		adapter.setStudents(students);
		System.out.println("textStr:" + textStr);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is used both for adding and for editing, so both come back through here.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			if ((data != null)
					&& (data.getParcelableExtra("StudentInfo") != null)) {
				StudentInfo fromDetail = data
						.getParcelableExtra("StudentInfo");
				// An unknown id card means a new student: added at the top of the full set.
				StudentInfo existingStudent = findByIdCard(fromDetail.getIdCard());
				if (existingStudent == null) {
					// Index 0 puts the new student first in allStudents, and so first in its
					// category.
					allStudents.add(0, fromDetail);
				} else {
					// Updates the shared object in place; the id card is the match key and stays
					// as is.
					existingStudent.setName(fromDetail.getName());
					existingStudent.setPhoneNumber1(fromDetail.getPhoneNumber1());
					existingStudent.setPhoneNumber2(fromDetail.getPhoneNumber2());
					existingStudent.setSubject1EndDT(fromDetail.getSubject1EndDT());
					existingStudent.setSubject2EndDT(fromDetail.getSubject2EndDT());
					existingStudent.setSubject3EndDT(fromDetail.getSubject3EndDT());
					existingStudent.setSubject4EndDT(fromDetail.getSubject4EndDT());
					existingStudent.setRemark(fromDetail.getRemark());
				}
			}
			// Runs even when no student came back: the category and the search are applied
			// again, so a student shows under the category its dates give.
			onItemSelected(filterSpinner, null, filterSpinner.getSelectedItemPosition(), 0);
			// Must follow the category refresh, since the search filters the displayList that
			// refresh just replaced.
			afterTextChanged(nameEditText.getText());
		}
	}

	@Override
	public void onClick(View view) {
		if (addButton == view) {
			Intent intent = new Intent(this, StudentInfoEditActivity.class);
			startActivityForResult(intent, 0);
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    setTheme(R.style.Theme_Sherlock_Light); 
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.student_info_main);
		initViews();
		loadStudents();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		System.out.println("item:" + position);
		// The position indexes the adapter's current list, the filtered one, not allStudents.
		StudentInfo student = adapter.getStudent(position);
		Intent intent = new Intent(this, StudentInfoEditActivity.class);
		// With no extra, the edit screen treats the launch as a new student.
		intent.putExtra("stu_info_key", student);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		LogUtil.d(LOG_TAG, "Choose the query type:" + position);
		List<StudentInfo> data;
		// Any position other than 0 or 1 takes the graduate filter.
		switch (position) {
		case 0:
			data = filterUnfilled();
			break;
		case 1:
			data = filterGradeOnly();
			break;
		default:
			data = filterHasExtraInfo();
		}
		// Replacing displayList resets the base for the name search; afterTextChanged is not
		// called here, so a search typed before stays off until the text changes again.
		this.displayList = data;
		adapter.setStudents(data);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

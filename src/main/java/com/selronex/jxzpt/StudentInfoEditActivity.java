/*
 * Edit screen for one student. When an existing student arrives under "stu_info_key", its values
 * fill the fields and the id card is locked. The four subject end-date fields open a date picker
 * instead of the keyboard. Views are bound first, then filled, so fillFields always finds its
 * EditTexts. The cancel and save buttons share one listener, and the picked date goes through a
 * separate listener. Both hold this activity.
 */
package com.selronex.jxzpt;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;
import com.selronex.jxzpt.db.entity.StudentInfo;

import java.util.Calendar;

public class StudentInfoEditActivity extends SherlockActivity implements View.OnClickListener {
	/**
	 * Stays null when creating a new student; non-null means editing an existing one.
	 */
	StudentInfo student;

	EditText nameField;
	EditText idCardField;
	EditText phoneField;
	EditText subjectEndField1;
	EditText subjectEndField2;
	EditText subjectEndField3;
	EditText subjectEndField4;
	EditText remarkField;
	/**
	 * Set in onClick before the picker opens, so it always names the last date field tapped.
	 */
	EditText clickedField; // 被选中的EditText

	Button cancelButton;
	Button saveButton;

	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(
			this);
	private View.OnClickListener buttonClickListener = new SaveClickListener(
			this);

	private void fillFields() {
		Intent intent = getIntent();
		// Checks for the extra before reading it, so a launch without one leaves student null and
		// the form empty.
		if (intent != null && intent.getParcelableExtra("stu_info_key") != null) {
			student = intent.getParcelableExtra("stu_info_key");
		}
		if (student != null) {
			// The id card cannot be edited for an existing student, because
			// StudentInfoMainActivity matches returned students by id card; a changed card would
			// be added as a new student.
			idCardField.setEnabled(false);
			idCardField.setText(student.getIdCard());
			nameField.setText(student.getName());
			phoneField.setText(student.getPhoneNumber1());
			subjectEndField1.setText(student.getSubject1EndDT());
			subjectEndField2.setText(student.getSubject2EndDT());
			subjectEndField3.setText(student.getSubject3EndDT());
			subjectEndField4.setText(student.getSubject4EndDT());
			remarkField.setText(student.getRemark());
		}
	}

	private void bindViews() {
		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(buttonClickListener);
		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(buttonClickListener);
		
		nameField = (EditText) findViewById(R.id.etName);
		idCardField = (EditText) findViewById(R.id.etIDCard);
		phoneField = (EditText) findViewById(R.id.etPhone1);

		subjectEndField1 = (EditText) findViewById(R.id.etSubjectEnd1);
		subjectEndField1.setOnClickListener(this);
		// Non-focusable, so a tap reaches onClick and opens the date picker rather than the soft
		// keyboard.
		subjectEndField1.setFocusable(false);
		
		subjectEndField2 = (EditText) findViewById(R.id.etSubjectEnd2);
		subjectEndField2.setOnClickListener(this);
		subjectEndField2.setFocusable(false);
		
		subjectEndField3 = (EditText) findViewById(R.id.etSubjectEnd3);
		subjectEndField3.setOnClickListener(this);
		subjectEndField3.setFocusable(false);
		
		subjectEndField4 = (EditText) findViewById(R.id.etSubjectEnd4);
		subjectEndField4.setOnClickListener(this);
		subjectEndField4.setFocusable(false);
		
		remarkField = (EditText) findViewById(R.id.etRemark);
	}

	protected boolean isValid() {
		return true;
	}

	@Override
	public void onClick(View view) {
		// Only the four date fields register this listener, so the cast to EditText holds.
		clickedField = (EditText) view;
		// Dialog id 0 is the date picker built in onCreateDialog. Managed dialogs are created once
		// per id and reused on later shows.
		showDialog(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it applies when the window is created.
		setTheme(R.style.Theme_Sherlock_Light); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_info_detail);
		
		// Keeps the screen on while this activity is visible.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		bindViews();
		fillFields();
	}
	
	

	@Deprecated
	@Override
	protected Dialog onCreateDialog(int what) {
		Dialog dialog;
		switch (what) {
		case 0:
			// The picker opens on today's date when the dialog is first created; because the
			// dialog is reused, later shows keep that first date.
			Calendar c = Calendar.getInstance();
			dialog = new DatePickerDialog(this, dateSetListener,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			break;
		default:
			// Any id other than 0 falls to the base class.
			dialog = super.onCreateDialog(what);
		}
		return dialog;
	}
}

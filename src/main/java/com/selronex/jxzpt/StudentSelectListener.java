/*
 * Tracks the student chosen in RoadExamActivity's spinner, whose first entry stands for no
 * student. Position 0 clears selectedStudent, and position n selects students.get(n - 1); for
 * example, position 3 picks index 2.
 */
package com.selronex.jxzpt;

import android.view.View;
import android.widget.AdapterView;

import com.selronex.jxzpt.db.entity.StudentInfo;

class StudentSelectListener implements AdapterView.OnItemSelectedListener {

  final RoadExamActivity owner;

  StudentSelectListener(RoadExamActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    if (position != 0) {
      StudentInfo student = this.owner.students.get(position - 1);
      this.owner.selectedStudent = student;
    } else {
      this.owner.selectedStudent = null;
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}

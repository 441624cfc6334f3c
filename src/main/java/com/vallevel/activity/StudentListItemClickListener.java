/*
 * Logs in as the student whose row was tapped.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.vallevel.domain.Student;

class StudentListItemClickListener implements AdapterView.OnItemClickListener {
  final StudentListActivity activity;

  StudentListItemClickListener(StudentListActivity activity) {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes the activity's students list directly, so that list must be in the same
    // order as the rows shown.
    Student student = this.activity.students.get(position);
    this.activity.login(student.getUserName(), student.getPassword());
  }
}

package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.vallevel.domain.Student;

/**
 * Item click logs in as the tapped student using that student's stored credentials.
 */
class StudentListItemClickListener implements AdapterView.OnItemClickListener {
  final StudentListActivity activity;

  StudentListItemClickListener(StudentListActivity paramStudentListActivity) {
    this.activity = paramStudentListActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    // The position indexes the activity's students list, so the list must match the adapter's
    // items.
    Student localStudent = this.activity.students.get(paramInt);
    this.activity.login(localStudent.getUserName(), localStudent.getPassword());
  }
}

/*
 * Opens the tapped student, ignoring a repeat tap on the same grid position as judged by the click
 * guard.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.vallevel.domain.Student;
import com.vallevel.standard.activity.ResourceIds;

class StudentListItemClickListener2
    implements AdapterView.OnItemClickListener
{

    final StudentListActivity_v2 activity;

    StudentListItemClickListener2(StudentListActivity_v2 a) {
        activity = a;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // prevent double click
        String key = ResourceIds.ViewIds.mGVStudent  + "_" + position;
        // The guard key joins the grid view id and the position with an underscore, so each cell
        // is tracked separately.
        if (activity.getBaseHelper().clickGuard.isDoubleClick(key))
            return;
        // The student is taken from the adapter at the tapped position, not from the row view.
        Student student = activity.adapter.getItem(position);
        activity.openStudentItem(student);
    }
}

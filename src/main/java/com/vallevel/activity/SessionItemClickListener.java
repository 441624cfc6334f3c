/*
 * List item listener that reads the session id text from the clicked row, stores it in the
 * activity's selectedSessionId and then calls hideWaiting.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallevel.standard.activity.ResourceIds;

class SessionItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final TeacherSessionActivity activity;

    SessionItemClickListener(TeacherSessionActivity teachersessionactivity)
    {
        activity = teachersessionactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Each row view must contain the mTVSessionId TextView. Otherwise findViewById returns
        // null and getText throws.
        activity.selectedSessionId = ((TextView)view.findViewById(ResourceIds.ViewIds.mTVSessionId)).getText().toString();
        activity.hideWaiting();
    }
}

/*
 * Dialog click handler that, whichever button was pressed, passes the name and value captured at
 * construction to CourseBookInfoActivity.startDownload.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class CourseBookInfoDialogListener implements android.content.DialogInterface.OnClickListener
{

    final CourseBookInfoActivity activity;
    final String name;
    final String value;

    CourseBookInfoDialogListener(CourseBookInfoActivity courseBookInfoActivity, String s, String s1)
    {
        activity = courseBookInfoActivity;
        name = s;
        value = s1;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog is closed before the download starts, and the which argument is ignored.
        activity.dismissDialog();
        activity.startDownload(name, value);
    }
}

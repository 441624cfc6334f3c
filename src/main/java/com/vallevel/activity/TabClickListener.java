/*
 * Handles taps on MainActivityV4's tabs, chosen by the tapped view's tag. "lecture" starts the
 * live meeting screen for teachers and requests calendar read/write permissions for everyone else.
 * Any other tag becomes the activity's current tab and is switched to.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.api.ActivityStart;
import com.vallevel.core.RolePermissions;
import com.vallevel.standard.service.permission.PermissionUtils;

import java.util.Arrays;
import java.util.List;

class TabClickListener implements View.OnClickListener {
    final MainActivityV4 activity;

    TabClickListener(MainActivityV4 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Every tab view needs a String tag: a missing tag throws NullPointerException at the
        // equals call, and a tag of another type throws ClassCastException here.
        final String tag = (String) view.getTag();

        if (tag.equals("lecture")) {
            if (RolePermissions.isTeacher()) {
                ActivityStart.StartLiveMeetingActivity(activity, "", "", "", "", "");
            } else {

                final List<String> permissions = Arrays.asList(
                        android.Manifest.permission.WRITE_CALENDAR,
                        android.Manifest.permission.READ_CALENDAR
                );

                // The tag and this handler go to the permission listener, which receives the
                // outcome of the request.
                PermissionUtils.Start(activity, permissions, false, new MainActivityPermissionListener(this, tag));
            }
        } else {

            activity.currentTag = tag;
            activity.switchTab(activity.currentTag);
        }
    }
}

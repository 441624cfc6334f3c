/*
 * Reacts to the result of a connection check run before a course book is opened. A failure hides
 * the progress indicator and shows a retry toast; a success closes the dialog and goes on with the
 * link path it carries.
 */
package com.vallevel.activity;

import com.vallevel.standard.activity.R;

class CourseBookDownloadCallback implements com.vallevel.core.ConfirmDialog.ConnectionCallback {
    CourseBookDownloadCallback(CourseBookInfoActivity courseBookInfoActivity, String linkKey) {
        this.activity = courseBookInfoActivity;
        this.path = linkKey;
    }

    @Override
    public void Failed() {
        activity.getBaseHelper().hideProgress();
        activity.showToastMessage(activity.getResources().getString(R.string.offline_download_failed_try));
    }

    @Override
    public void Success() {
        activity.getBaseHelper().hideProgress();
        activity.dismissDialog();
        // A null or empty access token means there is no session yet, so the activity logs in
        // first; otherwise the stored token is used to check the link directly.
        if (activity.accessToken == null || activity.accessToken.equals("")) {
            activity.loginForSession(path);
        } else {
            activity.checkLessonLink(activity.accessToken, path);
        }
    }

    final CourseBookInfoActivity activity;
    final String path;
}

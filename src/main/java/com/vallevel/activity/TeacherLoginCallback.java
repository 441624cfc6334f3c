package com.vallevel.activity;

import com.vallevel.core.AppUtils;

/**
 * Opens the server's login page once the web view is ready.
 */
class TeacherLoginCallback implements AppUtils.ActionCallback {

    final TeacherLoginActivity activity;

    TeacherLoginCallback(TeacherLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // "Login" is appended with no separator, so baseUrl must end with a slash.
        activity.webView.loadUrl(activity.getBaseHelper().baseUrl + "Login");
    }
}

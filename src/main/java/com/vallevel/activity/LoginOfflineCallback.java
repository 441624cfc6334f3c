/*
 * Called when the offline-service login finishes. It reaches the login activity through the
 * response handler, ends its loading indicator and then starts the session.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;

class LoginOfflineCallback implements LoginHelper.LoginWithOfflineServiceCallBack {
    final StudentLoginResponseHandler parent;

    LoginOfflineCallback(StudentLoginResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onFinish() {
        this.parent.activity.getBaseHelper().finishLoading();
        this.parent.activity.startSession();
    }
}

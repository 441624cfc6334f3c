/*
 * Error callback that ignores the error value and responds to every error by calling the
 * activity's sendStudentLogin.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.ErrorCallback;

class SessionContentV3ErrorCallback implements ErrorCallback {

    final SessionContentV3Activity activity;

    SessionContentV3ErrorCallback(SessionContentV3Activity sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void onError(Throwable error) {
        this.activity.sendStudentLogin();
    }
}

package com.vallevel.activity;

import android.util.Log;
import microsoft.aspnet.signalr.client.ErrorCallback;

/**
 * A failed sign-out from the class is only logged; the connection is closed anyway.
 */
class StudentLogoutErrorCallback implements ErrorCallback {
    final SessionContentV3Activity activity;

    StudentLogoutErrorCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable error) {
        // Debug-level log only; studentLoggedIn is not reset here and the error is not rethrown.
        Log.d("session_content", "StudentLogout failed: " + error);
    }
}

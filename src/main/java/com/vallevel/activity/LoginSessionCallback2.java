/*
 * Reports the outcome of a session registration request to the activity, always passing the
 * session this callback was built for.
 */
package com.vallevel.activity;

import com.vallevel.api.domain.Session;
import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class LoginSessionCallback2 implements ResponseCallback {
    final LoginBySessionCodeActivity_v3 activity;
    final Session session;

    LoginSessionCallback2(LoginBySessionCodeActivity_v3 activity, Session session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] respBody, Throwable error) throws JSONException {
        // Any failure counts as not registered; the status code and error are not looked at.
        activity.onSessionLoaded(session, false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] respBody) {
        // Only status 200 counts as registered. Any other status delivered to onSuccess, such as
        // 201, gives false.
        final boolean registered = statusCode == 200;
        activity.onSessionLoaded(session, registered);
    }
}

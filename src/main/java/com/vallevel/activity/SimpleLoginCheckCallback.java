package com.vallevel.activity;

import com.google.gson.Gson;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.KeyValueSetting;

import cz.msebera.android.httpclient.Header;

/**
 * Reads the server's IsUsingSimpleLogin setting: "true" shows the session code entry. Without an
 * answer the screen stays as it is.
 */
class SimpleLoginCheckCallback implements ResponseCallback {

    final LoginActivity activity;

    SimpleLoginCheckCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // On failure only the progress is hidden; the session code entry keeps its current
        // visibility.
        activity.getBaseHelper().hideProgress();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            // The body is decoded with the platform default charset before Gson parses it.
            activity.updateSessionCodeVisibility(new Gson().fromJson(new String(response), KeyValueSetting.class));
        } finally {
            activity.getBaseHelper().hideProgress();
        }
    }
}

/*
 * Tracks a file download for the session content screen; progress updates the dialog in percent,
 * and completion dismisses progress, loads the named content and clears busy.
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;

import com.vallevel.core.FileCallback;

import java.io.File;

class SessionContentFileHandler extends FileCallback {

    final SessionContentV3Activity activity;
    final String fileName;

    SessionContentFileHandler(
        SessionContentV3Activity scv, File file, String s) {
        super(file);
        activity = scv;
        fileName = s;
    }

    public void onFailure(int statusCode, Header headers[], Throwable throwable, File file) {
    	activity.dismissProgress();
		// busy is reset on failure as well as on success.
		activity.busy = false;
    }

    public void onProgress(long loaded, long total) {
        // Percent is floor(loaded / total × 100), e.g. 512 of 2048 gives 25; with total 0 the
        // float quotient is NaN or infinity rather than an exception.
        float p = loaded * 1.0F / total;
        int v = (int)Math.floor(100F * p);
        if (activity.progressDialog != null)
            activity.progressDialog.setProgress(v);
    }

    public void onSuccess(int statusCode, Header headers[], File file) {
    	activity.dismissProgress();
        // Content is loaded by the name given at construction, not from the File argument.
        activity.loadContent(fileName);
        activity.busy = false;
    }
}

/*
 * Receives the HTTP result of the list request for CertificateListActivity and stores the parsed
 * list and an expanded flag on that activity. It then hands a status code and body text to the
 * activity's handleLoadResult. On failure it passes the real status code and the body. On success
 * it passes -1 and an empty string.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.util.List;

class CertificateListResponseHandler implements ResponseCallback {

    final CertificateListActivity activity;

    CertificateListResponseHandler(CertificateListActivity certificateListActivity) {
        this.activity = certificateListActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Stays empty if the body cannot be turned into a string, so handleLoadResult is still
        // called.
        String str = "";
        try {
            str = new String(responseBody);
        } catch (Exception e) {
        }
        this.activity.expanded = false;
        this.activity.handleLoadResult(statusCode, str);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only fields marked with Gson's Expose annotation are read from the JSON.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gson = gsonBuilder.create();
        try {
            // getType() on a RecorderController built around this handler supplies the target list
            // type. A parse error skips the flag and the result call and only dismisses the
            // progress.
            this.activity.students = (List) gson.fromJson(new String(responseBody), new RecorderController(this).getType());
            this.activity.expanded = true;
            this.activity.handleLoadResult(-1, "");
        } catch (Exception e) {
            this.activity.getBaseHelper().dismissProgress();
        }
    }
}

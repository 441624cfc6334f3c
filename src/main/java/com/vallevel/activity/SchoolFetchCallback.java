package com.vallevel.activity;

import com.vallevel.api.callback.CommCallBackWithOrigErrorCode;
import com.vallevel.domain.RegRequest;

/**
 * Result of looking up the school code typed during registration. The JSON list of schools (or
 * nothing, on failure) goes on to onSchoolsLoaded with the request being built.
 */
class SchoolFetchCallback implements CommCallBackWithOrigErrorCode<String> {

    final RegActivity_v4 activity;
    final RegRequest request;

    SchoolFetchCallback(RegActivity_v4 activity, RegRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        // The status code is dropped; any success reaches onSchoolsLoaded as true.
        this.activity.onSchoolsLoaded(true, response, this.request);
    }

    @Override
    public void onFailure(int code, int errorCode, String message, int statusCode) {
        // A failure passes false and an empty string, so onSchoolsLoaded cannot tell why it
        // failed.
        this.activity.onSchoolsLoaded(false, "", this.request);
    }
}

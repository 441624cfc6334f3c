/*
 * Handles the reply to a token request made before checking a course book's download link. On
 * success it stores access_token from the JSON body in the fragment's shared accessToken field and
 * then calls checkLink with it. On failure it shows a localized authentication-failed toast and
 * dismisses the dialog.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.standard.activity.ResourceIds.StringIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class CourseBookTokenHandler implements ResponseCallback {

    final CourseBookListFragment fragment;
    final CourseBookSimpleResponse response;
    final View view;

    CourseBookTokenHandler(CourseBookListFragment fragment, CourseBookSimpleResponse response, View view) {
        super();
        this.fragment = fragment;
        this.response = response;
        this.view = view;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        fragment.showToastMessage(AppUtils.getLocalizedString(StringIds.offline_authentication_failed, fragment.getActivity()));
        fragment.dismissDialog();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String text = new String(responseBody);
            JSONObject json = new JSONObject(text);
            fragment.accessToken = json.getString("access_token");
        } catch (Exception e) {

        }

        // This runs whatever the parse outcome, so a body that is not JSON or lacks access_token
        // leaves checkLink with the token the fragment already held.
        fragment.checkLink(response, fragment.accessToken, view);
    }
}

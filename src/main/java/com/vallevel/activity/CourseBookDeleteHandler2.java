/*
 * Receives the reply to the course book delete request started by CourseBookDeleteCallback, and
 * reaches the list fragment through that callback's fragment field. Both outcomes hide the
 * progress indicator and show a localized toast.
 */
package com.vallevel.activity;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds.StringIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookDeleteHandler2 implements ResponseCallback {

    final CourseBookDeleteCallback owner;

    CourseBookDeleteHandler2(CourseBookDeleteCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        owner.fragment.getBaseHelper().hideProgress();
        owner.fragment.showToastMessage(AppUtils.getLocalizedString(StringIds.offline_delete_failed, owner.fragment.getActivity()));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        owner.fragment.getBaseHelper().hideProgress();
        owner.fragment.showToastMessage(AppUtils.getLocalizedString(StringIds.offline_delete_success, owner.fragment.getActivity()));
        // Only a successful delete goes on to call the fragment's onRetry, after the toast; a
        // failure stops once the message is shown.
        owner.fragment.onRetry();
    }
}

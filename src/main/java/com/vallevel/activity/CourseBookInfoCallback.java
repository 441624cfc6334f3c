/*
 * Handles the response to a course book info request. On either outcome it dismisses the
 * activity's progress dialog and hides its loading view. It then reports a boolean to the optional
 * listener: true on success, false on failure. The status code, headers and body are never read.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookInfoCallback implements ResponseCallback
{

    final CourseBookInfoActivity activity;
    /**
     * May be null; both callbacks then skip the notification.
     */
    final CourseBookInfoActivity.ResultCallback listener;

    CourseBookInfoCallback(CourseBookInfoActivity activity, CourseBookInfoActivity.ResultCallback listener)
    {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The listener is told false on any failure. The loading view is hidden on this path,
     * as in onSuccess.
     */
    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) throws JSONException
    {
        activity.getBaseHelper().dismissProgressDialog();
        activity.hideLoading();
        if (listener != null) {
            listener.onResult(false);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {

        activity.getBaseHelper().dismissProgressDialog();

        activity.hideLoading();

        if (listener != null) {
            listener.onResult(true);
        }

    }

}

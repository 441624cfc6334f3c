/*
 * Handles the reply to a request made by the course book info screen. On failure it hides the
 * loader, clears the activity's download flag, token and timestamp, and shows the
 * offline-download-failed message. On success it logs in to the offline service with the login
 * name, password, school and role stored on the activity's course book, and hands the outcome to a
 * CourseOfflineLoginCallback built around this handler.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookInfoResponseHandler2
    implements ResponseCallback
{

    final CourseBookInfoActivity activity;

    CourseBookInfoResponseHandler2(CourseBookInfoActivity courseinfoactivity) {
        activity = courseinfoactivity;
    }

    @Override
    public void onFailure(int statusCode, Header
    array[], byte
    array1[], Throwable throwable)
        throws JSONException
    {
        String resStr = new String(array1);
        activity.hideLoading();
        // The download flag, token and timestamp are all reset here, so the activity holds no
        // state from the failed download.
        activity.downloadStarted = false;
        activity.accessToken = null;
        activity.showToastMessage(activity.getResources().getString(ResourceIds.StringIds.offline_download_failed));
        activity.downloadTimestamp = null;
    }

    @Override
    public void onSuccess(int i, Header array[], byte array1[])
    {
        LoginHelper.LoginWithOfflineService(activity.courseBookInfo.getLoginUsername(), activity.courseBookInfo.getLoginPassword(), activity.courseBookInfo.getLoginSchool(), activity.courseBookInfo.getLoginRole(), false, activity, new CourseOfflineLoginCallback(this));
    }
}

/*
 * Handles the reply to a course book's token request. Failure shows the
 * offline-authentication-failed message and hides loading. Success stores the JSON access_token on
 * the activity, then checks the lesson link for the stored course book id.
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import com.vallevel.core.ResponseCallback;

class CourseBookInfoResponseHandler
    implements ResponseCallback
{

    final CourseBookInfoActivity activity;
    final String courseBookId;

    CourseBookInfoResponseHandler(CourseBookInfoActivity coursebookinfoactivity, String s)
    {
        activity = coursebookinfoactivity;
        courseBookId = s;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable)
        throws JSONException
    {
        CourseBookInfoActivity coursebookinfoactivity = activity;
        coursebookinfoactivity.showToastMessage(coursebookinfoactivity.getResources().getString(com.vallevel.standard.activity.R.string.offline_authentication_failed));
        activity.hideLoading();
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        try
        {
            String s = new String(abyte0);
            JSONObject jsonobject = new JSONObject(s);
            activity.accessToken = jsonobject.getString("access_token");
        }
        catch(Exception exception) { }
        // Parse errors are swallowed, so checkLessonLink still runs when the body has no
        // access_token, using whatever value activity.accessToken already held.
        activity.checkLessonLink(activity.accessToken, courseBookId);
    }
}

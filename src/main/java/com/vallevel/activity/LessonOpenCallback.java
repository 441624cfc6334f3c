/*
 * Handles the server reply for opening a course book lesson. Both outcomes first hide the loading
 * indicator. A body that decodes into a Session2 goes to launchSession together with the chapter;
 * otherwise onFailure shows the localized load-failed toast.
 */
package com.vallevel.activity;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.CourseBookChapter;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.R;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

/**
 * Opens the session that the server gives for a lesson; without one the user is told it failed.
 */
class LessonOpenCallback implements ResponseCallback {

    final CourseBookInfoActivity activity;
    final CourseBookChapter chapter;

    LessonOpenCallback(CourseBookInfoActivity activity, CourseBookChapter chapter) {
        this.activity = activity;
        this.chapter = chapter;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.hideLoading();
        activity.showToastMessage(AppUtils.getLocalizedString(R.string.load_question_data_failed, activity));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.hideLoading();
        Session2 session = null;
        try {
            // Only fields marked with Gson's Expose annotation are read, and a parse exception is
            // swallowed so that session stays null.
            session = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(new String(responseBody), Session2.class);
        } catch (Exception e) {
        }
        // Null covers a parse error, an empty body and a JSON null. onFailure then runs with a
        // null error and calls hideLoading a second time.
        if (session == null) {
            onFailure(statusCode, headers, responseBody, null);
            return;
        }
        activity.launchSession(session, chapter);
    }
}

/*
 * Loads a course book's lessons into the info activity. The parsed response is kept on the
 * activity and its lessons are appended to the activity's list; the screen is refreshed whether
 * the request succeeds or fails.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.CourseBookResponse;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

/**
 * Fills the lesson list from the course book the server sends; a failed or unreadable answer
 * leaves it empty.
 */
class CourseBookResultHandler implements ResponseCallback {

    final CourseBookInfoActivity activity;

    CourseBookResultHandler(CourseBookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.refreshLessons(false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // The response is stored before its lessons are read, so it stays set even when the
            // lesson list is null.
            activity.courseBookResponse = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(new String(responseBody), CourseBookResponse.class);
            if (activity.courseBookResponse.getLessons() != null) {
                // addAll appends, so any lessons already in the list are kept.
                activity.lessons.addAll(activity.courseBookResponse.getLessons());
            }
        } catch (Exception e) {
        }
        // This runs after the catch, so a parse error still refreshes the screen.
        activity.refreshLessons(false);
    }
}

/*
 * Turns the reply of a course-book link check into a yes/no answer and passes it, with the course
 * and book ids it was built with, to the activity's handleLinkCheck. A failed request always
 * reports false.
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookCheckHandler implements com.vallevel.core.ResponseCallback {
    CourseBookCheckHandler(CourseBookInfoActivity courseBookInfoActivity, String callbackTag, String linkKey) {
        this.activity = courseBookInfoActivity;
        this.courseId = callbackTag;
        this.bookId = linkKey;
    }

    @Override
    public void onFailure(int i, Header aHeader[], byte abyte0[], Throwable throwable) throws JSONException {
        activity.handleLinkCheck(false, courseId, bookId);
    }

    @Override
    public void onSuccess(int i, Header aHeader[], byte abyte0[]) {
        boolean handled = false;
        try {
            // Only a body that reads "true" in any letter case counts. "TRUE" gives true, but
            // "true\n" or "yes" give false because nothing is trimmed. A null body or any decoding
            // error is caught and leaves false.
            handled = "true".equalsIgnoreCase(new String(abyte0));
        } catch (Exception exception1) {
            // no-op
        }
        activity.handleLinkCheck(handled, courseId, bookId);
    }

    final CourseBookInfoActivity activity;
    final String bookId;
    final String courseId;
}

/*
 * Bridges the lesson fetch and the course book list's download step: the server's JSON becomes a
 * lesson list, or null on any failure. Both paths end in onLessonsLoaded, with the same book and
 * token that started the request.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.CourseBookChapter;
import com.vallevel.domain.CourseBookResponse;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * Reads the lessons of the course book to download; an unreadable or failed answer gives none,
 * which ends the download with its message.
 */
class CourseBookFetchCallback implements ResponseCallback {

    final CourseBookListFragment fragment;
    final CourseBookSimpleResponse book;
    final String accessToken;

    CourseBookFetchCallback(CourseBookListFragment fragment, CourseBookSimpleResponse book, String accessToken) {
        this.fragment = fragment;
        this.book = book;
        this.accessToken = accessToken;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.onLessonsLoaded(book, accessToken, null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        List<CourseBookChapter> lessons = null;
        // Bad JSON, a null result from an empty body, or any other exception leaves lessons null,
        // which the fragment then sees exactly as it sees a failed request.
        try {
            // Only fields marked with Gson's Expose annotation are filled; every other field of
            // the response stays at its default.
            CourseBookResponse response = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(new String(responseBody), CourseBookResponse.class);
            lessons = response.getLessons();
        } catch (Exception e) {
        }
        // Reached on every success path, so the fragment must cope with a null list.
        fragment.onLessonsLoaded(book, accessToken, lessons);
    }
}

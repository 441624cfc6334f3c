/*
 * Turns an HTTP response into a yes/no result. Success reports true and failure reports false to
 * the given IndexedCallback. Both carry the index supplied at construction, so the receiver can
 * tell which request finished.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookToggleCallback implements ResponseCallback {

    /**
     * This index is passed back unchanged, and the status code and body are never inspected.
     */
    private final int index;

    private final CourseBookListFragment.IndexedCallback callback;

    private final CourseBookListFragment fragment;

    CourseBookToggleCallback(CourseBookListFragment fragment, CourseBookListFragment.IndexedCallback callback, int index) {
        this.fragment = fragment;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        this.callback.onPageResult(index, false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        this.callback.onPageResult(index, true);
    }

}

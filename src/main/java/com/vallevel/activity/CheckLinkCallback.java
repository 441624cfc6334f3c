/*
 * Turns the on-device service's answer about internet links into a yes or no and hands it to the
 * course book list. The book, token and anchor view pass through unchanged, so the fragment can
 * act on the same item that started the check.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.CourseBookSimpleResponse;

import cz.msebera.android.httpclient.Header;

/**
 * The on-device service answers "true" when the course book holds internet links; a failed check
 * counts as none.
 */
class CheckLinkCallback implements ResponseCallback {

    final CourseBookListFragment fragment;
    final CourseBookSimpleResponse book;
    final String userToken;
    final View anchor;

    CheckLinkCallback(CourseBookListFragment fragment, CourseBookSimpleResponse book, String userToken, View anchor) {
        this.fragment = fragment;
        this.book = book;
        this.userToken = userToken;
        this.anchor = anchor;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.handleLinkCheck(false, book, userToken, anchor);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is trimmed and compared without regard to case, so "TRUE\n" counts as links
        // present, while an empty body or any other text counts as none.
        fragment.handleLinkCheck("true".equalsIgnoreCase(new String(responseBody).trim()), book, userToken, anchor);
    }
}

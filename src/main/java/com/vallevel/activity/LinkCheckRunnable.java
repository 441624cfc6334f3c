/*
 * Acts both as the prompt shown before a course book is fetched and as that prompt's click
 * handler. run passes this object to showDialog; a click dismisses the dialog and calls
 * fetchCourseBook with the stored book and token.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

import com.vallevel.domain.CourseBookSimpleResponse;

/**
 * A course book with internet links asks first; on yes its lessons are fetched for download.
 */
class LinkCheckRunnable implements Runnable, DialogInterface.OnClickListener {

    final CourseBookListFragment fragment;
    final CourseBookSimpleResponse book;
    final String userToken;

    LinkCheckRunnable(CourseBookListFragment fragment, CourseBookSimpleResponse book, String userToken) {
        this.fragment = fragment;
        this.book = book;
        this.userToken = userToken;
    }

    @Override
    public void run() {
        fragment.getBaseHelper().showDialog(this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any dialog button wired to this listener starts
        // the fetch.
        fragment.getBaseHelper().dismissDialog();
        fragment.fetchCourseBook(book, userToken);
    }
}

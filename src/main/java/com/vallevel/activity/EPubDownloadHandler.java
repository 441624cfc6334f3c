/*
 * Ends the book download started by executeInBackground: the loading indicator is hidden first on
 * both paths, and then the book is opened or a failure message is shown.
 */
package com.vallevel.activity;

import com.vallevel.core.FileCallback;
import com.vallevel.standard.activity.R;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * Ends the e-book download: the book opens, or the reader says it could not be loaded.
 */
class EPubDownloadHandler extends FileCallback {

    final EPubAutoActivity activity;

    EPubDownloadHandler(EPubAutoActivity activity, File file) {
        super(file);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        activity.getBaseHelper().hideLoading();
        activity.openBook();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        activity.getBaseHelper().hideLoading();
        // This removes what was written, so the size check in InitImpl won't later open a partly
        // written book.
        file.delete();
        activity.showMessage(activity.getString(R.string.doc_load_failed));
    }
}

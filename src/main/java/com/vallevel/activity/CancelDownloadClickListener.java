package com.vallevel.activity;

import android.view.View;

/**
 * The cancel button of the download dialog stops the download; the dialog closes once stopped.
 */
class CancelDownloadClickListener implements View.OnClickListener, CourseBookListFragment.ResultCallback {

    final CourseBookListFragment fragment;

    CancelDownloadClickListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.stopDownload(this);
    }

    @Override
    public void onResult(boolean result) {
        // The flag clears before the dialog closes. The result is not read, so the dialog closes
        // either way.
        fragment.downloading = false;
        fragment.dismissDialog();
    }
}

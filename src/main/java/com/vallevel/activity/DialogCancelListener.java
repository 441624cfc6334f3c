package com.vallevel.activity;

import android.content.DialogInterface;

/**
 * Cancelling the download dialog stops the download like its cancel button.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {

    final CourseBookListFragment fragment;

    DialogCancelListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling, for example with the back key, stops the download by the same path as the
        // cancel button.
        fragment.stopDownload(new CancelDownloadClickListener(fragment));
    }
}

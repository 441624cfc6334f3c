package com.vallevel.activity;

import android.content.DialogInterface;

/**
 * Confirms downloading a shared file; the download runs in the background.
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;
    final String url;

    DownloadConfirmListener(SessionContentV3Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button reaching this listener starts the download; which one is not checked.
        activity.fetchFileAsync(url);
    }
}

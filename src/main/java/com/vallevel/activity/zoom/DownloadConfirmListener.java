/*
 * Dialog button handler that starts downloadFile for the URL captured at construction. The button
 * index is not consulted, so any button it is attached to starts the download.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * Confirms downloading the file at the URL.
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
        activity.downloadFile(url);
    }
}

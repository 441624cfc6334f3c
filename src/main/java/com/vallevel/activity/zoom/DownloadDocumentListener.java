/*
 * Dialog button handler that starts a document download through the two-argument downloadFile,
 * passing the stored message first and the target file second.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;
import java.io.File;

/**
 * Confirms downloading the document to its local path.
 */
class DownloadDocumentListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;
    final File file;
    final String path;
    final String message;
    final String fileName;

    DownloadDocumentListener(SessionContentV3Activity activity, File file, String path, String message, String fileName) {
        this.activity = activity;
        this.file = file;
        this.path = path;
        this.message = message;
        this.fileName = fileName;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // path and fileName are stored, but only message and file reach the download call.
        activity.downloadFile(message, file);
    }
}

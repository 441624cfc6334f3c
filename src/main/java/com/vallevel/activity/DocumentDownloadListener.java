/*
 * Holds a document's download URL and target file until the user confirms, then passes both to the
 * activity's downloadToFile.
 */
package com.vallevel.activity;

import android.content.DialogInterface;
import java.io.File;

/**
 * Confirms downloading the lesson document to the download folder.
 */
class DocumentDownloadListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;
    final File targetFile;
    final String filePath;
    final String url;
    final String documentName;

    DocumentDownloadListener(SessionContentV3Activity activity, File targetFile, String filePath, String url, String documentName) {
        this.activity = activity;
        this.targetFile = targetFile;
        this.filePath = filePath;
        this.url = url;
        this.documentName = documentName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so any button that uses this listener starts the download.
        activity.downloadToFile(url, targetFile);
    }
}

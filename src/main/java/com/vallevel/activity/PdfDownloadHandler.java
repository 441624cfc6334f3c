/*
 * Receives the PDF file download for ViewPdfActivity. Progress updates go to the activity's
 * progress dialog, and either outcome dismisses progress before showing the PDF or a load error.
 */
package com.vallevel.activity;

import android.app.ProgressDialog;

import com.vallevel.core.FileCallback;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class PdfDownloadHandler
    extends FileCallback
{

    final ViewPdfActivity activity;

    PdfDownloadHandler(ViewPdfActivity activity, File file) {
        super(file);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File responseBody) {
        activity.dismissProgress();
        activity.showLoadError(true);
    }

    @Override
    public void onProgress(long current, long total) {
        // Percent is current over total times 100, rounded down: 512 of 2048 bytes gives 0.25 ×
        // 100 = 25.
        int percent = (int) Math.floor((current * 1.0F / total) * 100);
        ProgressDialog dialog = activity.progressDialog;
        // The activity may have no dialog at this point, so progress is set only when one exists.
        if (dialog != null) {
            dialog.setProgress(percent);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File responseBody) {
        activity.dismissProgress();
        activity.showPdf();
    }

}

/*
 * When the PDF dialog is cancelled, cancels the activity's downloader first and then closes the
 * PDF, in that order.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class PdfCancelListener
    implements DialogInterface.OnCancelListener
{

    final ViewPdfActivity activity;

    PdfCancelListener(ViewPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.getDownloader().cancel();
        activity.closePdf();
    }

}

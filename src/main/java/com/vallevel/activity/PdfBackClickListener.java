/*
 * Click listener for the PDF viewer that closes the PDF through the activity whenever its view is
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class PdfBackClickListener implements android.view.View.OnClickListener {

    final ViewPdfActivity_ activity;

    PdfBackClickListener(ViewPdfActivity_ pdfactivity_) {
        activity = pdfactivity_;
    }

    @Override
    public void onClick(View view) {
        activity.closePdf();
    }
}

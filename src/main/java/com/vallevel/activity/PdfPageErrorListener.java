/*
 * Reports a failure to render any PDF page by calling `showLoadError(false)`; the page number and
 * `Throwable` are ignored.
 */
package com.vallevel.activity;

import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

class PdfPageErrorListener
        implements OnPageErrorListener
{
    final ViewPdfActivity activity;
    PdfPageErrorListener(final ViewPdfActivity activity)
    {
        this.activity = activity;
    }
    public void onPageError(int page, Throwable throwable)
    {
        activity.showLoadError(false);
    }
}

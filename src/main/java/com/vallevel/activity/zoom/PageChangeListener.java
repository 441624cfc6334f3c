/*
 * PDF viewer callback that shows the current page as a one-based toast.
 */
package com.vallevel.activity.zoom;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

/**
 * Shows the PDF page number.
 */
class PageChangeListener implements OnPageChangeListener {
    final SessionContentV3Activity activity;

    PageChangeListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based, and page + 1 is added before the string is joined, so page 0 of 12
        // shows "1/12".
        activity.getBaseHelper().showToast(page + 1 + "/" + pageCount, 0);
    }
}

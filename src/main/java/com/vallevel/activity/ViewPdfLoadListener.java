/*
 * Load-complete listener for the PDF viewer library, built with a ViewPdfActivity. loadComplete
 * receives the page count of the loaded document.
 */
package com.vallevel.activity;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

class ViewPdfLoadListener implements OnLoadCompleteListener {

    final ViewPdfActivity activity;

    ViewPdfLoadListener(ViewPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadComplete(int nbPages) {}

}

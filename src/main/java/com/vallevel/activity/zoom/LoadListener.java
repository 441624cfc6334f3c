/*
 * PDF viewer callback that only sets the activity's documentLoaded flag to true; the page count it
 * gets is not used.
 */
package com.vallevel.activity.zoom;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

/**
 * The PDF has loaded.
 */
class LoadListener implements OnLoadCompleteListener {
    final SessionContentV3Activity activity;

    LoadListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void loadComplete(int pageCount) {
        activity.documentLoaded = true;
    }
}

/*
 * PDF viewer callback that answers a failed page by showing the localised doc_load_failed text as
 * a toast.
 */
package com.vallevel.activity.zoom;

import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.vallevel.standard.activity.ResourceIds;

/**
 * A PDF page failed to load.
 */
class PageErrorListener implements OnPageErrorListener {
    final SessionContentV3Activity activity;

    PageErrorListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageError(int page, Throwable t) {
        // The page number and the Throwable are not used, so every page failure shows the same
        // message.
        activity.getBaseHelper().showToast(activity.getString(ResourceIds.StringIds.doc_load_failed), 0);
    }
}

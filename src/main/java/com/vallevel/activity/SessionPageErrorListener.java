/*
 * Shows a document-load-failed toast whenever the PDF viewer reports a page error. The page number
 * and throwable are not used.
 */
package com.vallevel.activity;

import com.vallevel.standard.activity.ResourceIds;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

class SessionPageErrorListener implements OnPageErrorListener {
  final SessionContentV3Activity activity;

  SessionPageErrorListener(SessionContentV3Activity activity) {
    this.activity = activity;
  }

  public void onPageError(int page, Throwable throwable) {
    this.activity.getBaseHelper().showToast(this.activity.getResources().getString(ResourceIds.StringIds.doc_load_failed), 0);
  }
}

package com.vallevel.activity;

import com.vallevel.standard.activity.ResourceIds;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

/**
 * Reports a PDF page that failed to render with a short toast; the page index and the error are
 * not used.
 */
class SessionPageErrorListener implements OnPageErrorListener {
  final SessionContentV3Activity activity;

  SessionPageErrorListener(SessionContentV3Activity paramSessionContentV3Activity) {
    this.activity = paramSessionContentV3Activity;
  }

  public void onPageError(int paramInt, Throwable paramThrowable) {
    this.activity.getBaseHelper().showToast(this.activity.getResources().getString(ResourceIds.StringIds.doc_load_failed), 0);
  }
}

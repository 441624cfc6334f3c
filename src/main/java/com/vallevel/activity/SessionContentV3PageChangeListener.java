/*
 * Shows a toast with the page position whenever the PDF viewer changes page.
 */
package com.vallevel.activity;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

class SessionContentV3PageChangeListener implements OnPageChangeListener {
  final SessionContentV3Activity activity;

  SessionContentV3PageChangeListener(SessionContentV3Activity activity) {
    this.activity = activity;
  }

  public void onPageChanged(int page, int pageCount) {
    // page is zero-based, and the addition happens before the concatenation, so page 0 of 12 shows
    // "1/12".
    this.activity.getBaseHelper().showToast(page + 1 + "/" + pageCount, 0);
  }
}

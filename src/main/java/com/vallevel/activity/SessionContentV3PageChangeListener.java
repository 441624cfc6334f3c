package com.vallevel.activity;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

/**
 * Shows a "page/total" toast counting pages from one; for example, index 0 of 5 shows "1/5".
 */
class SessionContentV3PageChangeListener implements OnPageChangeListener {
  final SessionContentV3Activity activity;

  SessionContentV3PageChangeListener(SessionContentV3Activity paramSessionContentV3Activity) {
    this.activity = paramSessionContentV3Activity;
  }

  public void onPageChanged(int paramInt1, int paramInt2) {
    this.activity.getBaseHelper().showToast(paramInt1 + 1 + "/" + paramInt2, 0);
  }
}

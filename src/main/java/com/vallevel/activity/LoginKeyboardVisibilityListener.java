/*
 * Once a permission is granted, checks whether the soft keyboard covers the login screen. If it
 * does, the keyboard is hidden and the layout rescanned; otherwise the finder view is positioned.
 */
package com.vallevel.activity;

import android.graphics.Rect;

import com.vallevel.core.AppUtils;
import com.vallevel.standard.service.permission.PermissionUtils;

class LoginKeyboardVisibilityListener implements PermissionUtils.PermissionListener {
  final LoginBySessionCodeActivity_v3 activity;

  LoginKeyboardVisibilityListener(LoginBySessionCodeActivity_v3 activity) {
    this.activity = activity;
  }

  public void Failed() { }

  public void Success() {
    Rect visibleFrame = new Rect();
    this.activity.bodyView.getWindowVisibleDisplayFrame(visibleFrame);
    int i = visibleFrame.bottom - visibleFrame.top;
    int j = this.activity.bodyView.getRootView().getHeight();
    // This is an integer quarter of the root height. With root 2000, k is 500: a visible height of
    // 1200 hides 800 and takes the keyboard branch, while 1900 hides only 100.
    int k = j / 4;
    // more than a quarter of the screen hidden means the soft keyboard is showing
    if (j - i > k) {
      AppUtils.hideSoftKeyboard(this.activity);
      this.activity.delayedScanLayout();
      return;
    }
    this.activity.positionFinderView();
  }
}

package com.vallevel.activity;

import android.graphics.Rect;

import com.vallevel.core.AppUtils;
import com.vallevel.standard.service.permission.PermissionUtils;

/**
 * Permission callback that decides from the visible window height whether the soft keyboard is
 * open.
 */
class LoginKeyboardVisibilityListener implements PermissionUtils.PermissionListener {
  final LoginBySessionCodeActivity_v3 activity;

  LoginKeyboardVisibilityListener(LoginBySessionCodeActivity_v3 paramLoginBySessionCodeActivity_v3) {
    this.activity = paramLoginBySessionCodeActivity_v3;
  }

  public void Failed() { }

  public void Success() {
    Rect localRect = new Rect();
    this.activity.bodyView.getWindowVisibleDisplayFrame(localRect);
    // Visible height from the window frame; for example, root 2000 and visible 1400 leaves 600
    // hidden, more than 500.
    int i = localRect.bottom - localRect.top;
    int j = this.activity.bodyView.getRootView().getHeight();
    int k = j / 4;
    // more than a quarter of the screen hidden means the soft keyboard is showing
    if (j - i > k) {
      AppUtils.hideSoftKeyboard(this.activity);
      this.activity.delayedScanLayout();
      return;
    }
    // Keyboard hidden: position the finder view directly.
    this.activity.positionFinderView();
  }
}

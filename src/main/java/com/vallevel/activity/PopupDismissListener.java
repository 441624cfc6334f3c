package com.vallevel.activity;

import android.widget.PopupWindow;

/**
 * Drops the dismissed operation popup, so the next one is built for the book it is opened on.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    final CourseBookListFragment fragment;

    PopupDismissListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // This is cleared on every dismissal, whether it came from a button or a touch outside the
        // popup.
        fragment.operationPopup = null;
    }
}

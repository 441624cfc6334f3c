/*
 * Popup dismiss listener that clears the fragment's operationPopup reference, so the fragment
 * stops holding a popup that is already gone.
 */
package com.vallevel.activity;

import android.widget.PopupWindow;

class SessionListDismissListener implements PopupWindow.OnDismissListener {

    private final SessionListNewFragment fragment;

    SessionListDismissListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.operationPopup = null;
    }

}

package com.vallevel.activity;

import android.view.View;

/**
 * Updates the scroll buttons whenever the session list is laid out again.
 */
class SessionListLayoutChangeListener implements View.OnLayoutChangeListener {
    final SessionListNewFragment fragment;

    SessionListLayoutChangeListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The new and old bounds are ignored; the buttons are worked out again on each call.
        this.fragment.updateScrollButtons();
    }
}

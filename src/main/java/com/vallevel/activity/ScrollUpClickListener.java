package com.vallevel.activity;

import android.view.View;

/**
 * Scrolls the session list up by one screen.
 */
class ScrollUpClickListener implements View.OnClickListener {
    final SessionListNewFragment fragment;

    ScrollUpClickListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // How far to scroll is up to onScrollUpClick; the view is unused.
        this.fragment.onScrollUpClick();
    }
}

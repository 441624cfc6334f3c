package com.vallevel.activity;

import android.view.View;

/**
 * Scrolls the session list down by one screen.
 */
class ScrollDownClickListener implements View.OnClickListener {
    final SessionListNewFragment fragment;

    ScrollDownClickListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // How far to scroll is up to onScrollDownClick; the view is unused.
        this.fragment.onScrollDownClick();
    }
}

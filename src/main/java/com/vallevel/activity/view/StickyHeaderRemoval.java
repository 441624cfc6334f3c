package com.vallevel.activity.view;

import android.view.View;
import android.view.ViewGroup;

/** Removes a sticky header that went while its list was laid out, once that layout pass is over. */
class StickyHeaderRemoval implements Runnable {

    final ViewGroup parent;
    final View header;

    StickyHeaderRemoval(ViewGroup parent, View header) {
        this.parent = parent;
        this.header = header;
    }

    @Override
    public void run() {
        // Runs from the frame's message queue, after the layout pass that hid the header.
        parent.removeView(header);
    }
}

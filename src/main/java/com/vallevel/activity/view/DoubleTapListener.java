package com.vallevel.activity.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Tells the DoubleClickWebView that a double tap was seen. */
class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    final DoubleClickWebView view;

    DoubleTapListener(DoubleClickWebView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        view.onDoubleTap();
        // The view ignores this return value; the flag set by onDoubleTap is what stops the event.
        return true;
    }
}

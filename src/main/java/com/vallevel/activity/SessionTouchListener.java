package com.vallevel.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes touches on the content web views to the page gesture detector; the web view still handles them.
 */
class SessionTouchListener implements View.OnTouchListener {
    final SessionContentV3Activity activity;

    SessionTouchListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches that arrive before the detector is set are not observed.
        if (activity.gestureDetector != null) {
            activity.gestureDetector.onTouchEvent(event);
        }
        // Returning false leaves the event unconsumed, so the web view still scrolls and clicks.
        return false;
    }
}

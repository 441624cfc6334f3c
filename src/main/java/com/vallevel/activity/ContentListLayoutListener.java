package com.vallevel.activity;

import android.view.View;

/**
 * Refreshes the content menu scroll arrows when the question list is laid out again.
 */
class ContentListLayoutListener implements View.OnLayoutChangeListener {
    final SessionContentV3Activity activity;

    ContentListLayoutListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        // The old and new bounds are ignored; every call refreshes the arrows.
        activity.updateScrollIndicators();
    }
}

/*
 * Calls updateScrollIndicators on every scroll change of the menu, on either axis. The old and new
 * offsets are ignored, so the activity works out the arrows from its own state.
 */
package com.vallevel.activity;

import androidx.core.widget.NestedScrollView;

/**
 * Refreshes the content menu scroll arrows as the menu scrolls.
 */
class MenuScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    final SessionContentV3Activity activity;

    MenuScrollChangeListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        activity.updateScrollIndicators();
    }
}

/*
 * Scroll listener for a NestedScrollView: any scroll change, in either direction, makes the
 * activity recompute its scroll buttons; the offsets themselves are not used.
 */
package com.vallevel.activity.zoom;

import androidx.core.widget.NestedScrollView;

class SessionScrollListener implements NestedScrollView.OnScrollChangeListener {
    final SessionContentV3Activity activity;
    SessionScrollListener(SessionContentV3Activity activity){
        this.activity = activity;
    }
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldscrollX, int oldscrollY) {
        activity.updateScrollButtons();
    }
}

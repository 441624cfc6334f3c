package com.vallevel.activity;

import android.view.View;
import com.vallevel.activity.view.FullDrawerLayout;

/**
 * A drawer closed by a swipe also hides the dimmed background behind the menu.
 */
class SlidingDrawerListener extends FullDrawerLayout.SimpleDrawerListener {
    final SessionContentV3Activity activity;

    SlidingDrawerListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // GONE, not INVISIBLE, so the background takes no layout space and receives no taps while
        // the drawer is closed.
        activity.slideBgView.setVisibility(View.GONE);
    }
}

/*
 * Drawer listener that hides the activity's paint layer while the drawer is open and shows it
 * again once the drawer closes.
 */
package com.vallevel.activity.zoom;

import android.view.View;

import com.vallevel.activity.view.FullDrawerLayout;

class DrawerStateListener extends FullDrawerLayout.SimpleDrawerListener {

    final SessionContentV3Activity activity;

    DrawerStateListener(SessionContentV3Activity activity) {
      this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View view) {
      // The superclass handler runs first, then the paint visibility is switched.
      super.onDrawerOpened(view);
      activity.setPaintVisible(false);
    }

    @Override
    public void onDrawerClosed(View view) {
      super.onDrawerClosed(view);
      activity.setPaintVisible(true);
    }
  }

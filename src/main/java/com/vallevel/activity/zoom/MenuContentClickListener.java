/*
 * Click listener that sends every tap to the activity's onContentToolClick handler, whatever view
 * was tapped.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class MenuContentClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    MenuContentClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onContentToolClick();
    }
}

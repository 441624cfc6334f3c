/*
 * Click listener that sends every tap to the activity's onListBeginClick handler, whatever view
 * was tapped.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ListBeginClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ListBeginClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onListBeginClick();
    }
}

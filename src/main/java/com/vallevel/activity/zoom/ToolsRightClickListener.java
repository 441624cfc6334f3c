/*
 * Click listener that sends every tap to the activity's onToolsRightClick handler, whatever view
 * was tapped.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ToolsRightClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ToolsRightClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onToolsRightClick();
    }
}

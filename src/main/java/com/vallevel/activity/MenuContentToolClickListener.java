/*
 * Turns a view click into a call to the activity's onMenuToolClicked. The clicked view is ignored,
 * so one instance can serve several views.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onMenuToolClicked.
 */
class MenuContentToolClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    MenuContentToolClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onMenuToolClicked();
    }
}

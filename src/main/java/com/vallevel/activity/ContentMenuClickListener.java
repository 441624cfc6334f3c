/*
 * Relays a tap on the content menu button to the generated session activity, which decides what
 * the menu does.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onContentMenuClicked.
 */
class ContentMenuClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ContentMenuClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onContentMenuClicked();
    }
}

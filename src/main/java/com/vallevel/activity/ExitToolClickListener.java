/*
 * Relays a tap on the exit tool button to the generated session activity, which decides what
 * exiting the tool does.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onExitToolClicked.
 */
class ExitToolClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ExitToolClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onExitToolClicked();
    }
}

/*
 * Forwards a click on its view to onExitToolClick of the activity it was created with.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ExitToolClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ExitToolClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onExitToolClick();
    }
}

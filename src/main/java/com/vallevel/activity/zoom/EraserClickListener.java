/*
 * Forwards a click on its view to onEraserClick of the activity it was created with.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class EraserClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    EraserClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onEraserClick();
    }
}

/*
 * Forwards a click on its view to the session content activity's onEraserClick handler, without
 * looking at the view.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentClickListener7 implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentClickListener7(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onEraserClick();
    }
}

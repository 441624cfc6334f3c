/*
 * Click listener that forwards every click to the generated activity's onRedoClick, whichever view
 * was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionDdClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionDdClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRedoClick();
    }
}

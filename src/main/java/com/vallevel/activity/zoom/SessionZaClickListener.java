/*
 * Click listener that forwards every click to the generated activity's onSlideBgClick, whichever
 * view was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionZaClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionZaClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSlideBgClick();
    }
}

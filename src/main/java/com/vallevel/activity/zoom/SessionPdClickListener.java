/*
 * Click listener that forwards every click to the generated activity's onHeadImgClick, whichever
 * view was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionPdClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionPdClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onHeadImgClick();
    }
}

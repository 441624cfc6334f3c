/*
 * Click listener that forwards every click to the generated activity's onContentLeftClick,
 * whichever view was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionIaClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionIaClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onContentLeftClick();
    }
}

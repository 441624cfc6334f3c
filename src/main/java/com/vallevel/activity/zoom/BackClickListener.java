/*
 * Forwards any view click to the activity's onBackClick, whichever view was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    BackClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick();
    }
}

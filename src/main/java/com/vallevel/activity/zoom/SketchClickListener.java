/*
 * Click listener that sends every tap to the activity's onSketchClick handler, whatever view was
 * tapped.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SketchClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SketchClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSketchClick();
    }
}

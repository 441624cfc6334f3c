/*
 * Click listener that sends every tap to the activity's onPaintAnswerMainClick handler; the tapped
 * view is not used.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class PaintAnswerLargeClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    PaintAnswerLargeClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onPaintAnswerMainClick();
    }
}

/*
 * A long press on its view clears the activity's active paint instead of running the eraser's
 * click handler.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class EraserLongClickListener implements View.OnLongClickListener {
    final SessionContentV3Activity_ activity;

    EraserLongClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.clearActivePaint();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}

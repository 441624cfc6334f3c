/*
 * Click listener that sends every tap to the activity's onUndoClick handler; the tapped view is
 * not used.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    UndoClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onUndoClick();
    }
}

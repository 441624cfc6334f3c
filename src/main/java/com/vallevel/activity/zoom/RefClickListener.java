/*
 * Click listener that calls the activity's refresh on every tap; the tapped view is not used.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class RefClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    RefClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refresh();
    }
}

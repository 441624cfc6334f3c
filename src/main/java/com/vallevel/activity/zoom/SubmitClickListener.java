/*
 * View click listener that forwards any click to the activity's onSubmitClick2, ignoring the
 * clicked view.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SubmitClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSubmitClick2();
    }
}

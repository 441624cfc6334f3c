/*
 * Click listener that ignores the clicked view and calls onBodyLayoutClick on the activity it was
 * created with.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class BodyLayout2ClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    BodyLayout2ClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBodyLayoutClick();
    }
}

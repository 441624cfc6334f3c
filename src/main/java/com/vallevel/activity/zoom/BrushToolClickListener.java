/*
 * Click listener that ignores the clicked view and calls onBrushToolClick on the activity it was
 * created with.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class BrushToolClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    BrushToolClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBrushToolClick();
    }
}

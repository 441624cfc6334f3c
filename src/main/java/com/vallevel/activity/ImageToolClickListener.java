/*
 * Click listener that holds the activity's underscore subclass; each click calls onImgToolClicked,
 * and the clicked view is not read.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onImgToolClicked.
 */
class ImageToolClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ImageToolClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onImgToolClicked();
    }
}

/*
 * Click listener that holds the activity's underscore subclass; each click calls
 * onImgUploadMainClicked, and the clicked view is not read.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onImgUploadMainClicked.
 */
class ImageUploadLayoutClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ImageUploadLayoutClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onImgUploadMainClicked();
    }
}

package com.vallevel.activity;

import android.view.View;

/**
 * A click on the image slots area acts like a click on the image upload panel.
 */
class ContainerClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    ContainerClickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The upload panel's handler, so both areas react the same way.
        activity.onImgUploadMainClicked();
    }
}

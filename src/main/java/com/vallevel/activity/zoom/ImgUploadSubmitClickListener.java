/*
 * Click listener that sends every tap to the activity's onImgUploadSubmitClick handler; the tapped
 * view is not used.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ImgUploadSubmitClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ImgUploadSubmitClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onImgUploadSubmitClick();
    }
}

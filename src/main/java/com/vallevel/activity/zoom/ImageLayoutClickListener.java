package com.vallevel.activity.zoom;

import android.view.View;

/**
 * A click on the picture list opens the picture upload panel.
 */
class ImageLayoutClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    ImageLayoutClickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    /**
     * The clicked view is not passed on; every click opens the same panel.
     */
    @Override
    public void onClick(View view) {
        activity.onImgUploadMainClick();
    }
}

package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * Images are still to be submitted: back to the image tool.
 */
class ImageSubmitCancelListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    ImageSubmitCancelListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    /**
     * Declining goes through onImgToolClick, the same path as the image tool button.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onImgToolClick();
    }
}

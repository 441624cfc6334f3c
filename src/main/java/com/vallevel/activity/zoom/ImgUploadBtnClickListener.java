/*
 * Forwards a click on its view to onImgUploadBtnClick of the activity it was created with.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ImgUploadBtnClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ImgUploadBtnClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onImgUploadBtnClick();
    }
}

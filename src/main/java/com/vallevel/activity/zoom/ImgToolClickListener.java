/*
 * Forwards a click on its view to onImgToolClick of the activity it was created with.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ImgToolClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ImgToolClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onImgToolClick();
    }
}

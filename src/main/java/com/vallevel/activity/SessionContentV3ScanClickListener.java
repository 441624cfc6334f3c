/*
 * Click listener that calls onImgUploadSubmitClicked on the captured activity, whichever view was
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ScanClickListener
    implements View.OnClickListener {

    final SessionContentV3Activity_ activity;


    SessionContentV3ScanClickListener(
        SessionContentV3Activity_ scv) {
        activity = scv;
    }

    public void onClick(View view) {
        activity.onImgUploadSubmitClicked();
    }
}

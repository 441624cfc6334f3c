/*
 * Click listener that calls onImgUploadBtnClicked on the captured activity, whichever view was
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ClickListener3
    implements View.OnClickListener {

    final SessionContentV3Activity_ activity;


    SessionContentV3ClickListener3(SessionContentV3Activity_ scv) {
        activity = scv;
    }

    public void onClick(View view) {
        activity.onImgUploadBtnClicked();
    }
}

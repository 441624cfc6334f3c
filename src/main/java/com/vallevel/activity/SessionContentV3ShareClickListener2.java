/*
 * Click listener that calls onFileUploadBtnLayoutClicked on the captured activity, whichever view
 * was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ShareClickListener2
    implements View.OnClickListener {

    final SessionContentV3Activity_ activity;


    SessionContentV3ShareClickListener2(
        SessionContentV3Activity_ scv) {
        activity = scv;
    }

    public void onClick(View view) {
        activity.onFileUploadBtnLayoutClicked();
    }
}

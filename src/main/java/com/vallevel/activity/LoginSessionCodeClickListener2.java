/*
 * Click listener that ignores which view was clicked and calls requestCameraPermission on the
 * activity captured at construction.
 */
package com.vallevel.activity;

import android.view.View;

class LoginSessionCodeClickListener2
    implements View.OnClickListener {

    final LoginBySessionCodeActivity_v3_ activity;

    LoginSessionCodeClickListener2(LoginBySessionCodeActivity_v3_ lc) {
        activity = lc;
    }

    public void onClick(View view) {
        activity.requestCameraPermission();
    }
}

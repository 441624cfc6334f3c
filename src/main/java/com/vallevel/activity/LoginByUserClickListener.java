/*
 * Click listener for LoginByUserActivity_v3 whose onClick does nothing, so clicks on views using
 * it have no effect.
 */
package com.vallevel.activity;

import android.view.View;

class LoginByUserClickListener implements View.OnClickListener {

    final LoginByUserActivity_v3 activity;

    LoginByUserClickListener(LoginByUserActivity_v3 byUserActivity_v3) {
        this.activity = byUserActivity_v3;
    }

    @Override
    public void onClick(View view) {
    }
}

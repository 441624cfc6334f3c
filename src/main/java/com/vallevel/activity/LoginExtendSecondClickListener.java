/*
 * Click listener bound to one login-extend activity; any click, from any view, calls
 * onSecondButtonClick.
 */
package com.vallevel.activity;

import android.view.View;

class LoginExtendSecondClickListener implements View.OnClickListener {

    private final LoginExtendActivity_ activity;

    LoginExtendSecondClickListener(LoginExtendActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSecondButtonClick();
    }

}

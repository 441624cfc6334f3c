/*
 * Click listener bound to one login-extend activity; any click, from any view, calls
 * onFirstButtonClick.
 */
package com.vallevel.activity;

import android.view.View;

class LoginExtendFirstClickListener implements View.OnClickListener {

    private final LoginExtendActivity_ activity;

    LoginExtendFirstClickListener(LoginExtendActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onFirstButtonClick();
    }

}

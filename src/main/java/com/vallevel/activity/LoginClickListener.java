/*
 * Forwards each click on its view to showSessionCodeDialog on the login activity.
 */
package com.vallevel.activity;

import android.view.View;

class LoginClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    LoginClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSessionCodeDialog();
    }

}

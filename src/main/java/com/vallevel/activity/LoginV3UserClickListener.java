/*
 * Click listener that forwards any click on its view to LoginActivity_v3_.onUserClick, ignoring
 * which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LoginV3UserClickListener
    implements View.OnClickListener
{

    final LoginActivity_v3_ activity;

    LoginV3UserClickListener(LoginActivity_v3_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onUserClick();
    }

}

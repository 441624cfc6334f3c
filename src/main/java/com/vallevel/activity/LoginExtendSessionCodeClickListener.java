/*
 * Click listener that forwards any click on its view to LoginExtendActivity_.onQrCodeClicked,
 * ignoring which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LoginExtendSessionCodeClickListener
    implements View.OnClickListener
{

    final LoginExtendActivity_ activity;

    LoginExtendSessionCodeClickListener(LoginExtendActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onQrCodeClicked();
    }

}

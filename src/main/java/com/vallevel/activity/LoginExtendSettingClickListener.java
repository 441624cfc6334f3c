/*
 * Click listener that forwards any click on its view to LoginExtendActivity_.onSettingClicked,
 * ignoring which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LoginExtendSettingClickListener
    implements View.OnClickListener
{

    final LoginExtendActivity_ activity;

    LoginExtendSettingClickListener(LoginExtendActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSettingClicked();
    }

}

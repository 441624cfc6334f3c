/*
 * Click listener that forwards any click on its view to LoginExtendActivity_.onUserClick, ignoring
 * which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LoginExtendUserClickListener
    implements View.OnClickListener
{

    final LoginExtendActivity_ activity;

    LoginExtendUserClickListener(LoginExtendActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onUserClick();
    }

}

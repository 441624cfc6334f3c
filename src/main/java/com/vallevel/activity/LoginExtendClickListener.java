/*
 * Click listener that forwards every click, from whatever view, to the activity's `onGoClicked`
 * method.
 */
package com.vallevel.activity;

import android.view.View;

class LoginExtendClickListener
        implements View.OnClickListener
{
    final LoginExtendActivity_ activity;
    LoginExtendClickListener(final LoginExtendActivity_ activity){
        this.activity = activity;
    }
    public void onClick(View v)
    {
        activity.onGoClicked();
    }
}

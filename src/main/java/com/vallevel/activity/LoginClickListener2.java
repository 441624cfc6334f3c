/*
 * Click listener that keeps its LoginActivity_ and calls that activity's submitSessionCode on
 * every click.
 */
package com.vallevel.activity;

import android.view.View;

class LoginClickListener2
    implements android.view.View.OnClickListener
{

    final LoginActivity_ activity;

    LoginClickListener2(LoginActivity_ loginactivity_)
    {
        activity = loginactivity_;
    }

    public void onClick(View view)
    {
        activity.submitSessionCode();
    }
}

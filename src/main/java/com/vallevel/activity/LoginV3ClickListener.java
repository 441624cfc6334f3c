/*
 * Click listener that forwards every click, whatever the view, to the activity's `onAboutUsClick`
 * handler.
 */
package com.vallevel.activity;

import android.view.View;

class LoginV3ClickListener
        implements View.OnClickListener
{
    final LoginActivity_v3_ activity;
    LoginV3ClickListener(final LoginActivity_v3_ activity){
        this.activity = activity;
    }
    public void onClick(View v)
    {
        activity.onAboutUsClick();
    }
}

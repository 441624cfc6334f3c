/*
 * Click listener that keeps the ForgetActivity_v4_ it was built with and forwards every click to
 * that activity's onBackClick.
 */
package com.vallevel.activity;

import android.view.View;

class ForgetBackClickListener
    implements android.view.View.OnClickListener
{

    final ForgetActivity_v4_ activity;

    ForgetBackClickListener(ForgetActivity_v4_ forgetactivity_v4_)
    {
        activity = forgetactivity_v4_;
    }

    public void onClick(View view)
    {
        activity.onBackClick();
    }
}

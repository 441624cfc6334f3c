/*
 * Click listener that calls onBackButtonClicked on the held session content activity for any
 * click.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentClickListener3
    implements View.OnClickListener
{

    final SessionContentV3Activity_ activity;

    SessionContentClickListener3(SessionContentV3Activity_ sessioncontentv3activity_)
    {
        activity = sessioncontentv3activity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackButtonClicked();
    }
}

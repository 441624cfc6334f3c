/*
 * Click listener that calls onSignOutClick on the held session content activity for any click.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ClickListener2
    implements View.OnClickListener
{

    final SessionContentV3Activity_ activity;

    SessionContentV3ClickListener2(SessionContentV3Activity_ sessioncontentv3activity_)
    {
        activity = sessioncontentv3activity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.onSignOutClick();
    }
}

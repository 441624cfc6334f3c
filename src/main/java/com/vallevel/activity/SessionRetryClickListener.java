/*
 * Click listener that forwards any click on its view to SessionContentV3Activity_.onRetryClick,
 * ignoring which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionRetryClickListener
    implements View.OnClickListener
{

    final SessionContentV3Activity_ activity;

    SessionRetryClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onRetryClick();
    }

}

/*
 * Routes each click on its view to the activity's onSubmitClick handler, using the activity
 * reference fixed at construction.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionButtonClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionButtonClickListener(SessionContentV3Activity_ activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.onSubmitClick();
    }
}

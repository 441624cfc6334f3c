/*
 * Click listener that forwards any tap to the session content activity's onMainL handler; the
 * clicked view is ignored.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentActionClickListener implements View.OnClickListener {

    final SessionContentV3Activity_ activity;

    SessionContentActionClickListener(SessionContentV3Activity_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onMainL();
    }
}

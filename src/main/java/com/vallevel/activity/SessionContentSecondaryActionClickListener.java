/*
 * Click listener that forwards any tap to the session content activity's onSecondaryActionClicked
 * handler; which view was clicked does not matter.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentSecondaryActionClickListener implements View.OnClickListener {

    final SessionContentV3Activity_ activity;

    SessionContentSecondaryActionClickListener(SessionContentV3Activity_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSecondaryActionClicked();
    }
}

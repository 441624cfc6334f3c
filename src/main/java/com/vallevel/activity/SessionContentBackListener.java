/*
 * Forwards a click on its view to the session content activity's onMainScreenLayoutClicked
 * handler; the clicked view is not inspected.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentBackListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentBackListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onMainScreenLayoutClicked();
    }
}

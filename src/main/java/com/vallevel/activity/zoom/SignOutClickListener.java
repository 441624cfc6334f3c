/*
 * View click listener that forwards any click to the activity's onSignOutClick, ignoring the
 * clicked view.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SignOutClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SignOutClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSignOutClick();
    }
}

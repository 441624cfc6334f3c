/*
 * Click listener that sends every tap to the activity's onSignOutClick2 handler, whatever view was
 * tapped.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SignOutButton2ClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SignOutButton2ClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSignOutClick2();
    }
}

/*
 * Each click on the view it is set on calls the activity's onmSignOutButton, and the view argument
 * is never used.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onmSignOutButton.
 */
class SignOutButtonClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SignOutButtonClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onmSignOutButton();
    }
}

/*
 * A click on the view it is attached to calls the login activity's openSettings, and the clicked
 * view itself is not used.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Opens the server settings.
 */
class SettingClickListener implements View.OnClickListener {

    final LoginActivity_ activity;

    SettingClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openSettings();
    }
}

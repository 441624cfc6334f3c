/*
 * The clicked view is ignored, so one instance can serve several views, and the activity it calls
 * is fixed when the listener is built.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards clicks to onBackClicked on the given activity.
 */
class ChangePasswordFirstClickListener implements View.OnClickListener {

    private final ChangePasswordActivity_ activity;

    ChangePasswordFirstClickListener(ChangePasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked();
    }

}

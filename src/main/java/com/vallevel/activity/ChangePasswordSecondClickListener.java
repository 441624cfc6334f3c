/*
 * The clicked view argument is unused, and the activity reference never changes after
 * construction, so every click reaches that same activity's submit handler.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards clicks to onSubmitClicked on the given activity.
 */
class ChangePasswordSecondClickListener implements View.OnClickListener {

    private final ChangePasswordActivity_ activity;

    ChangePasswordSecondClickListener(ChangePasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSubmitClicked();
    }

}

package com.vallevel.activity;

import android.view.View;

/**
 * Closes the register screen from its back button.
 */
class SignUpClickListener implements View.OnClickListener {
    final StudentRegisterActivity_ activity;

    SignUpClickListener(StudentRegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Back from the register screen; no form data is read here.
        activity.onBackClicked();
    }
}

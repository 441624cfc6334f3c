/*
 * A click calls the register activity's onSignUpClicked, and the clicked view is not passed on.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Sends the registration form.
 */
class SignUpClickListener2 implements View.OnClickListener {
    final StudentRegisterActivity_ activity;

    SignUpClickListener2(StudentRegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSignUpClicked();
    }
}

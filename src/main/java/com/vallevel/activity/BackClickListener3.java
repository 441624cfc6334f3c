package com.vallevel.activity;

import android.view.View;

/**
 * Closes the register screen from its back text.
 */
class BackClickListener3 implements View.OnClickListener {
    final StudentRegisterActivity_ activity;

    BackClickListener3(StudentRegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Back handling stays in onRegisterBackClicked. The click only forwards.
        activity.onRegisterBackClicked();
    }
}

/*
 * Click listener that hands each click to goBack of the LoginActivity_ it holds.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Closes the login screen.
 */
class BackClickListener implements View.OnClickListener {

    final LoginActivity_ activity;

    BackClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}

/*
 * Click listener that forwards each click to onBackClick of the PublicSessionListActivity_ it
 * holds.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Closes the public session list.
 */
class BackClickListener2 implements View.OnClickListener {

    final PublicSessionListActivity_ activity;

    BackClickListener2(PublicSessionListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick();
    }
}

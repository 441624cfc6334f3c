/*
 * Click listener that calls onActionClick on the captured activity, whichever view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class MainActivityClickListener2
    implements View.OnClickListener {

    final MainActivity_ activity;

    MainActivityClickListener2(MainActivity_ ma) {
        activity = ma;
    }

    public void onClick(View view) {
        activity.onActionClick();
    }
}

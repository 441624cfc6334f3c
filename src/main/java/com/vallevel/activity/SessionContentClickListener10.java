/*
 * Click listener that forwards any tap to the session content activity's onPrimaryActionClicked
 * handler, ignoring the clicked view.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentClickListener10 implements View.OnClickListener {

    final SessionContentV3Activity_ activity;

    SessionContentClickListener10(SessionContentV3Activity_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onPrimaryActionClicked();
    }
}

/*
 * Click listener that calls onContentBottomClick on the captured activity, whichever view was
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3SubmitClickListener
    implements View.OnClickListener {

    final SessionContentV3Activity_ activity;


    SessionContentV3SubmitClickListener(
        SessionContentV3Activity_ scv) {
        activity = scv;
    }

    public void onClick(View view) {
        activity.onContentBottomClick();
    }
}

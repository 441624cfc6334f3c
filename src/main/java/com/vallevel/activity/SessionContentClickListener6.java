/*
 * Forwards a click on the view it is attached to into the session content activity's brush tool
 * handler. It holds no state other than that activity.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentClickListener6 implements android.view.View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentClickListener6(SessionContentV3Activity_ sessionContentV3Activity_) {
        this.activity = sessionContentV3Activity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBrushToolClick();
    }
}

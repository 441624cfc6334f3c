/*
 * Click listener that forwards any click, whatever the view, to the activity's onUndoClicked
 * handler.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentClickListener8 implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentClickListener8(SessionContentV3Activity_ sessionContentV3Activity_) {
        this.activity = sessionContentV3Activity_;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onUndoClicked();
    }
}

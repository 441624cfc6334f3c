/*
 * Long-click listener that forwards to the activity's eraser long-click handler.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentLongClickListener2 implements View.OnLongClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentLongClickListener2(SessionContentV3Activity_ sessionContentV3Activity_) {
        this.activity = sessionContentV3Activity_;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        this.activity.onEraserLongClick();
        // Returning true marks the long click as consumed, so Android does not also deliver a
        // normal click for it.
        return true;
    }
}

/*
 * Click listener that holds the activity's underscore subclass; each click calls its
 * onFileToolClicked, and the clicked view is not read.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onFileToolClicked.
 */
class FileToolClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    FileToolClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onFileToolClicked();
    }
}

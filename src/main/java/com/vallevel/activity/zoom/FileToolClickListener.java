/*
 * Forwards a click on its view to onFileToolClick of the activity it was created with.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class FileToolClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    FileToolClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onFileToolClick();
    }
}

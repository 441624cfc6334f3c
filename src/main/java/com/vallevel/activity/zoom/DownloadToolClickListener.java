/*
 * Forwards a click on its view to onDownloadClick of the activity it was created with.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class DownloadToolClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    DownloadToolClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onDownloadClick();
    }
}

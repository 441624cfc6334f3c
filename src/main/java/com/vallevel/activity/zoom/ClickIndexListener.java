/*
 * Click listener tied to one list position; a click asks the activity to confirm removal of the
 * file at that index.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ClickIndexListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    final int index;

    ClickIndexListener(SessionContentV3Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.confirmRemoveFile(index);
    }
}

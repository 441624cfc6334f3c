/*
 * Click listener that ignores the clicked view and calls onContentClick on the activity it was
 * created with.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ContentClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ContentClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onContentClick();
    }
}

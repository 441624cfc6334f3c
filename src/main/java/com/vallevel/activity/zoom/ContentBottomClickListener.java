/*
 * Click listener that ignores the clicked view and calls onContentBottomClick on the activity it
 * was created with.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ContentBottomClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ContentBottomClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onContentBottomClick();
    }
}

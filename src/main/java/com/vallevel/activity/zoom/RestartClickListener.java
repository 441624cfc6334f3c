/*
 * View click listener that reloads content using the activity's current contentName and
 * contentFileName, passing false as the third argument.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class RestartClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    RestartClickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadContent(activity.contentName, activity.contentFileName, false);
    }
}

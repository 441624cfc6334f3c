package com.vallevel.activity.zoom;

import com.vallevel.core.ActivityHelper;

/**
 * The waiting dialog ended: the player sets itself up and loads the session.
 */
class WaitDialogCallback implements ActivityHelper.EndListener {
    final SessionContentV3Activity activity;

    /**
     * Runs only once the waiting dialog has ended, so the web views are never set up while it
     * still shows.
     */
    WaitDialogCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void end() {
        activity.setupWebViews();
    }
}

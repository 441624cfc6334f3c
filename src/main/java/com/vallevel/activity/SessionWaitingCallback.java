package com.vallevel.activity;

import com.vallevel.core.ActivityHelper;

/**
 * When the waiting dialog is up, the page is set up.
 */
class SessionWaitingCallback implements ActivityHelper.EndListener {
    final SessionContentV3Activity activity;

    SessionWaitingCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void end() {
        // Each end() call sets the page up again; nothing here guards against a second call.
        activity.initPage();
    }
}

/*
 * Handles the buttons of the session result dialog for one SessionContentV3Activity: close always
 * shuts its connections and finishes it, while retry and feedback act only when the dialog's
 * session id is the one the screen shows.
 */
package com.vallevel.activity.zoom;

import com.vallevel.api.ActivityStart;
import com.vallevel.core.SessionResultDialog;

/**
 * Buttons of the session result dialog.
 */
class ResultDialogCallback implements SessionResultDialog.SessionResultListener {
    final SessionContentV3Activity activity;

    ResultDialogCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClose() {
        activity.closeConnections();
        activity.finish();
    }

    @Override
    public void onRetry(String sessionId) {
        // The ids are compared ignoring case; a callback carrying any other session id does
        // nothing.
        if (activity.mySessionId.equalsIgnoreCase(sessionId)) {
            activity.reloadSession();
        }
    }

    @Override
    public void onFeedback(String sessionId) {
        if (activity.mySessionId.equalsIgnoreCase(sessionId)) {
            ActivityStart.StartSessionResultsActivity(activity, activity.mySessionId, activity.userInfo.getId(), activity.portrait);
            activity.closeConnections();
            activity.finish();
        }
    }
}

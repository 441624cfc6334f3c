package com.vallevel.activity;

import com.vallevel.core.SessionResultDialog;

/**
 * Certificate result dialog of the session list: "test again" and "results" open the session
 * again; closing just leaves the list.
 */
class SessionResultListener implements SessionResultDialog.SessionResultListener {
    final SessionListNewFragment fragment;

    SessionResultListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRetry(String sessionId) {
        // Retry and feedback both reload the same session by id; which button was chosen is not
        // passed on.
        this.fragment.loadSession(sessionId);
    }

    @Override
    public void onFeedback(String sessionId) {
        this.fragment.loadSession(sessionId);
    }
}

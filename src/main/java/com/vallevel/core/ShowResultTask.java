/*
 * Holds what a session result needs and, when run, hands the dialog the result, session id and
 * lesson title.
 */
package com.vallevel.core;

import com.vallevel.domain.SessionTestResult;

/**
 * Shows a session test result in the dialog, on the thread it is posted to.
 */
class ShowResultTask implements Runnable {
    final SessionResultDialog dialog;
    final boolean deleted;
    final SessionTestResult result;
    final String lessonTitle;
    final String certificateContent;
    final String sessionId;

    ShowResultTask(SessionResultDialog dialog, boolean deleted, SessionTestResult result, String lessonTitle,
            String certificateContent, String sessionId) {
        this.dialog = dialog;
        this.deleted = deleted;
        this.result = result;
        this.lessonTitle = lessonTitle;
        this.certificateContent = certificateContent;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        // showResult takes the result, session id and lesson title in that order, which differs
        // from the constructor's order.
        dialog.showResult(result, sessionId, lessonTitle);
    }
}

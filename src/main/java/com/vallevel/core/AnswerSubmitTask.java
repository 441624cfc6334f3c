package com.vallevel.core;

/**
 * Ends a request of the result dialog on the thread it is posted to: the waiting view goes away,
 * and once the answers are cleared the session is taken again.
 */
class AnswerSubmitTask implements Runnable {
    final SessionResultDialog dialog;
    final boolean deleted;
    final String certificateContent;
    final String sessionId;

    AnswerSubmitTask(SessionResultDialog dialog, boolean deleted, String certificateContent, String sessionId) {
        this.dialog = dialog;
        this.deleted = deleted;
        this.certificateContent = certificateContent;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        // The waiting view is reset on every outcome, deleted or not.
        dialog.apiHelper.resetView();
        if (deleted) {
            // The dialog is dismissed before onRetry runs.
            dialog.dismissDialog();
            dialog.listener.onRetry(sessionId);
        }
    }
}

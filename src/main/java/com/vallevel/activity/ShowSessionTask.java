package com.vallevel.activity;

import com.vallevel.domain.StudentQuestionResponse;

/**
 * Shows the question the hub has just added, on the UI thread.
 */
class ShowSessionTask implements Runnable {
    final LiveSessionContentActivity_ activity;
    final StudentQuestionResponse question;

    ShowSessionTask(LiveSessionContentActivity_ activity, StudentQuestionResponse question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void run() {
        // Holds the question object itself, so changes made to it before this runs are what gets
        // shown.
        LiveSessionContentActivity_.accessOnQuestionAdded(activity, question);
    }
}

package com.vallevel.activity;

/**
 * Tells that the question could not be asked, on the UI thread.
 */
class RefreshViewTask implements Runnable {
    final LiveSessionContentActivity_ activity;

    RefreshViewTask(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Posted so that the error is shown on the UI thread, not the caller's.
     */
    @Override
    public void run() {
        LiveSessionContentActivity_.accessShowAddQuestionError(activity);
    }
}

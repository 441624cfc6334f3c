package com.vallevel.activity;

/**
 * Tells that the question could not be deleted, on the UI thread.
 */
class UpdateUiTask implements Runnable {
    final LiveSessionContentActivity_ activity;

    UpdateUiTask(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Calls the activity's showDeleteError through its static accessor.
        LiveSessionContentActivity_.accessShowDeleteError(activity);
    }
}

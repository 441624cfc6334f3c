package com.vallevel.activity;

/**
 * Takes the deleted question off the list, on the UI thread.
 */
class ShowPageTask implements Runnable {
    final LiveSessionContentActivity_ activity;
    final int position;

    ShowPageTask(LiveSessionContentActivity_ activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // The position is captured when posted; if the list changed meanwhile, it may point
        // elsewhere.
        LiveSessionContentActivity_.accessOnQuestionDeleted(activity, position);
    }
}

package com.vallevel.activity;

/**
 * Runs the activity's refreshState on the main thread for SessionContentV3Activity_.
 */
class ScrollToCurrentItemRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    ScrollToCurrentItemRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    /**
     * Wrapped as a Runnable so that the scroll can be posted to the main thread.
     */
    @Override
    public void run() {
        SessionContentV3Activity_.callSuperScrollToCurrentItem(activity);
    }
}

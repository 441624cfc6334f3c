package com.vallevel.activity.zoom;

/**
 * Five seconds after the last tool click the paint tools are hidden again (on the UI thread).
 */
class MenuHideTask implements Runnable {
    /**
     * Holds the activity so the hide can be posted back to its UI thread.
     */
    final SessionContentV3Activity activity;

    MenuHideTask(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // Views may only be changed on the UI thread.
        activity.runOnUiThread(new ToolsHideRunnable(activity));
    }
}

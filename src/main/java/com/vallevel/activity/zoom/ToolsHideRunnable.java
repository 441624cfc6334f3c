/*
 * Runnable with no state of its own apart from the activity; MenuHideTask posts it through
 * runOnUiThread.
 */
package com.vallevel.activity.zoom;

/**
 * Hides the paint tools.
 */
class ToolsHideRunnable implements Runnable {
    final SessionContentV3Activity activity;

    ToolsHideRunnable(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.setToolsVisible(false);
    }
}

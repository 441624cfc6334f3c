/*
 * Runnable that calls finishSessionFlow with true followed by three false flags when run.
 */
package com.vallevel.activity.zoom;

class ReloadTask implements Runnable {
    final SessionContentV3Activity activity;

    ReloadTask(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishSessionFlow(true, false, false, false);
    }
}

/*
 * Loop that polls activity flags. While resumed, it calls resetContentState when the layout is new
 * and the file list is not dirty. While not resumed, it calls resetSession2 when data is not ready
 * and the layout is not new.
 */
package com.vallevel.activity.zoom;

import android.util.Log;

class StatePollingTask implements Runnable {
    final SessionContentV3Activity activity;

    StatePollingTask(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    // Checks the activity state once per second until the loop is told to stop.
    @Override
    public void run() {
        // The loop runs only while isRunning is false, and isSubmitting being true also ends it.
        while(!activity.isRunning) {
            if (activity.isSubmitting) {
                Log.d("session_content", "Thread exit");
                break;
            }
            boolean isNewLayout = activity.isNewLayout();

            if (activity.mResumed) {
                if (!activity.fileListDirty && isNewLayout) {
                    activity.resetContentState();
                }

            } else if (!activity.dataReady && !isNewLayout) {
                activity.resetSession2();
            }

            // An interrupt is only printed, so it does not end the loop.
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}

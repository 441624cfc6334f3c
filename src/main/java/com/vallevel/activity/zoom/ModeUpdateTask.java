/*
 * Runnable that sets audioPlaying to true only when mode equals "2", so null or any other value
 * gives false. It then posts a ModeUiUpdateTask to the UI thread.
 */
package com.vallevel.activity.zoom;

class ModeUpdateTask implements Runnable {
    final SessionContentV3Activity activity;
    final String mode;

    ModeUpdateTask(SessionContentV3Activity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.audioPlaying = "2".equals(this.mode);

        activity.runOnUiThread(new ModeUiUpdateTask(this));
    }

}

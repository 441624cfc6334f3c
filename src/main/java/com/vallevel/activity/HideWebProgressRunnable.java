package com.vallevel.activity;

/**
 * Runs the activity's submitAllAnswers on the main thread for SessionContentV3Activity_.
 */
class HideWebProgressRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    HideWebProgressRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    /**
     * Each run passes the activity to the static bridge on the generated subclass.
     */
    @Override
    public void run() {
        SessionContentV3Activity_.callSuperHideWebProgress(activity);
    }
}

/*
 * Runnable that keeps a success flag and a message and passes both, in that order, to the
 * activity's static runSuperShowResultMessage.
 */
package com.vallevel.activity.zoom;

class ShowResultMessageRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean success;
    final String message;

    ShowResultMessageRunnable(SessionContentV3Activity_ activity, boolean success, String message) {
        this.activity = activity;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperShowResultMessage(activity, success, message);
    }
}

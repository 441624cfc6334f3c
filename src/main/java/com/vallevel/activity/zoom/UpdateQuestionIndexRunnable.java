/*
 * Runnable that, when it is run, calls the static runSuperUpdateQuestionIndex for the held
 * activity.
 */
package com.vallevel.activity.zoom;

class UpdateQuestionIndexRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    UpdateQuestionIndexRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperUpdateQuestionIndex(activity);
    }
}

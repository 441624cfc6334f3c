/*
 * Runnable that keeps a correct flag and an untyped status and passes both unchanged to the
 * activity's static runSuperUpdateAnswerStatus.
 */
package com.vallevel.activity.zoom;

class UpdateAnswerStatusRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean correct;
    final Object status;

    UpdateAnswerStatusRunnable(SessionContentV3Activity_ activity, boolean correct, Object status) {
        this.activity = activity;
        this.correct = correct;
        this.status = status;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperUpdateAnswerStatus(activity, correct, status);
    }
}

/*
 * Holds an answer id, a result text and a correctness flag, and when run passes all three with the
 * activity to the static callSuperShowAnswerResult.
 */
package com.vallevel.activity;

/**
 * Runs the activity's onDownloadResult on the main thread for SessionContentV3Activity_.
 */
class ShowAnswerResultRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final String answerId;
    final String result;
    final boolean correct;

    /**
     * The values are captured here, so a runnable that runs later still shows the answer as it was
     * when posted.
     */
    ShowAnswerResultRunnable(SessionContentV3Activity_ activity, String answerId, String result, boolean correct) {
        this.activity = activity;
        this.answerId = answerId;
        this.result = result;
        this.correct = correct;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.callSuperShowAnswerResult(activity, answerId, result, correct);
    }
}

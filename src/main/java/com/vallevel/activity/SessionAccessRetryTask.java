/*
 * Runnable that, when run, calls SessionContentV3Activity_.callSuperUpdateQuestionIndex for its
 * activity, so the call can be posted for later.
 */
package com.vallevel.activity;

class SessionAccessRetryTask
    implements Runnable
{

    final SessionContentV3Activity_ activity;

    SessionAccessRetryTask(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.callSuperUpdateQuestionIndex(activity);
    }

}

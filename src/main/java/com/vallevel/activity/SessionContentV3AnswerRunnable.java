/*
 * Both fields are final and set once, so run passes the activity and text given at construction,
 * not later values.
 */
package com.vallevel.activity;

/**
 * Carries a string so callSuperUpdateUserName can run later.
 */
class SessionContentV3AnswerRunnable
    implements Runnable {

    final SessionContentV3Activity_ activity;
    final String text;

    SessionContentV3AnswerRunnable(
        SessionContentV3Activity_ scv, String s) {
        activity = scv;
        text = s;
    }

    public void run() {
        SessionContentV3Activity_.callSuperUpdateUserName(activity, text);
    }
}

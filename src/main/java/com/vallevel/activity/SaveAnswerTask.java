/*
 * Saves an answer for a session off the UI thread: BackgroundExecutor runs the task after its
 * delay, tasks sharing a serial run one after another, and execute reaches the activity through
 * callSuperSaveAnswer.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task of SessionContentV3Activity_ that runs the activity's downloadDocument.
 */
class SaveAnswerTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;
    final String sessionId;
    final String answer;

    SaveAnswerTask(SessionContentV3Activity_ activity, String id, long delay, String serial, String sessionId, String answer) {
        super(id, delay, serial);
        this.activity = activity;
        this.sessionId = sessionId;
        this.answer = answer;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.callSuperSaveAnswer(activity, sessionId, answer);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}

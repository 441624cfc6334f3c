/*
 * Runnable that captures a request body and an index. When run, it passes them with the activity
 * to the static SessionContentV3Activity_.callSuperSendAnswerRequest, so the send can be scheduled
 * and run later.
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.entity.StringEntity;

class SessionContentEntityRunnable implements Runnable {

    final StringEntity entity;

    final int index;

    final SessionContentV3Activity_ activity;

    SessionContentEntityRunnable(SessionContentV3Activity_ sessionContentV3Activity_, StringEntity stringEntity, int i) {
        this.activity = sessionContentV3Activity_;
        this.entity = stringEntity;
        this.index = i;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.callSuperSendAnswerRequest(this.activity, this.entity, this.index);
    }
}

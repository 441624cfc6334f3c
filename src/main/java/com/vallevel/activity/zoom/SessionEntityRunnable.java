/*
 * Captures a request entity and an index at construction and, when run, passes them with the
 * activity to the static runSuperHandleRequestEntity, so the call executes on whatever thread runs
 * this task.
 */
package com.vallevel.activity.zoom;

import cz.msebera.android.httpclient.entity.StringEntity;

class SessionEntityRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final StringEntity entity;
    final int index;

    SessionEntityRunnable(SessionContentV3Activity_ activity, StringEntity entity, int index)
    {
        this.activity = activity;
        this.entity = entity;
        this.index = index;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperHandleRequestEntity(activity, entity, index);
    }
}

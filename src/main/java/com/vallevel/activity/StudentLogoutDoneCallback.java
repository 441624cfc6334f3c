/*
 * When run as the completion action, clears the activity's studentLoggedIn flag. The Void result
 * carries nothing and is ignored.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.Action;

/**
 * The hub confirmed the student left the class.
 */
class StudentLogoutDoneCallback implements Action<Void> {
    final SessionContentV3Activity activity;

    StudentLogoutDoneCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Void result) {
        activity.studentLoggedIn = false;
    }
}

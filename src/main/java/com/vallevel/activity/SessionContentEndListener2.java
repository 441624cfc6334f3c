/*
 * Session end listener for the session content activity whose End callback takes no action for
 * either value of first.
 */
package com.vallevel.activity;

class SessionContentEndListener2 implements SessionContentV3Activity.SessionEndListener {

    final SessionContentV3Activity activity;

    SessionContentEndListener2(SessionContentV3Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void End(boolean first) {
    }
}

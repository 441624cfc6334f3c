/*
 * When session ending completes, clears the activity's sessionEnding flag whatever the result flag
 * is.
 */
package com.vallevel.activity;

class SessionContentEndListener
    implements SessionContentV3Activity.SessionEndListener {

    final SessionContentV3Activity activity;

    SessionContentEndListener(
        SessionContentV3Activity scv) {
        activity = scv;
    }

    @Override
    public void End(boolean flag) {
        activity.sessionEnding = false;
    }
}

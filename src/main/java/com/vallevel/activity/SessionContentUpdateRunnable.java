/*
 * Captures an enabled flag when it is built and applies it to the session content activity through
 * setEnabledState each time run is called.
 */
package com.vallevel.activity;

class SessionContentUpdateRunnable implements Runnable   {
    final SessionContentV3Activity_ activity;
    final boolean enabled;

    SessionContentUpdateRunnable(SessionContentV3Activity_ activity, boolean enabled)   {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        activity.setEnabledState(enabled);
    }
}

package com.vallevel.core;

import android.os.Looper;

import java.util.TimerTask;

/**
 * Fires at the next session start or end and goes on on the manager's (main) thread: the screen's
 * refresh listener, when set, reloads the list, or else the manager's listeners are told; then the
 * timer is set for the date after.
 */
class ResetTimerTask extends TimerTask {
    final SessionManager2 target;

    ResetTimerTask(SessionManager2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Timer threads move to the handler's thread by posting this same task again, and the
        // second run passes this check.
        if (Looper.myLooper() != target.handler.getLooper()) {
            target.handler.post(this);
            return;
        }
        if (target.refreshListener != null) {
            target.refreshListener.onRefresh();
        } else {
            target.reload();
        }
        // The next date is set only after the reload, on the handler's thread.
        target.scheduleNext();
    }
}

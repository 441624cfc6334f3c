/*
 * Captures an activity, a flag, a view and an animate value at construction, and when run passes
 * them to the static SessionContentV3Activity_.runSuperToggleView, so the call runs later with the
 * same values.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionDelayedRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean deleted;
    final View view;
    final boolean animate;

    SessionDelayedRunnable(SessionContentV3Activity_ activity, boolean deleted, View view, boolean animate)
    {
        this.activity = activity;
        this.deleted = deleted;
        this.view = view;
        this.animate = animate;
    }
    @Override
    public void run() {
        SessionContentV3Activity_.runSuperToggleView(this.activity, deleted, view, animate);
    }
}

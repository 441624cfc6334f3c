/*
 * Captures a selected flag, a tool view and an animate flag so that, when a handler or executor
 * runs it, SessionContentV3Activity_.callSuperToggleToolView receives them unchanged, together
 * with the activity.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Runs the activity's onOfflineDeleted on the main thread for SessionContentV3Activity_.
 */
class ToggleToolViewRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean selected;
    final View toolView;
    final boolean animate;

    ToggleToolViewRunnable(SessionContentV3Activity_ activity, boolean selected, View toolView, boolean animate) {
        this.activity = activity;
        this.selected = selected;
        this.toolView = toolView;
        this.animate = animate;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.callSuperToggleToolView(activity, selected, toolView, animate);
    }
}

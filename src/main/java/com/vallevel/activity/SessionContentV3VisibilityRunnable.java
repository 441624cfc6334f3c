/*
 * Runnable that captures a visibility flag and, when run, applies it with setToolsVisible on the
 * activity, so the change can be posted later.
 */
package com.vallevel.activity;

class SessionContentV3VisibilityRunnable implements Runnable {

    final boolean visible;

    final SessionContentV3Activity_ activity;

    SessionContentV3VisibilityRunnable(SessionContentV3Activity_ sessionContentV3Activity_, boolean z) {
        this.activity = sessionContentV3Activity_;
        this.visible = z;
    }

    @Override
    public void run() {
        this.activity.setToolsVisible(this.visible);
    }
}

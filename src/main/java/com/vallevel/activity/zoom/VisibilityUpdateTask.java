/*
 * Runnable that keeps a refresh flag and, when run, passes it with the activity to the static
 * runSuperSetUploadPanelShown helper.
 */
package com.vallevel.activity.zoom;

class VisibilityUpdateTask implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean refresh;

    VisibilityUpdateTask(SessionContentV3Activity_ activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperSetUploadPanelShown(this.activity, this.refresh);
    }
}

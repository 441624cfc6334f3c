/*
 * Runnable that keeps a title and later passes it to the activity's static
 * runSuperSetSessionTitle.
 */
package com.vallevel.activity.zoom;

class SetSessionTitleRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final String title;

    SetSessionTitleRunnable(SessionContentV3Activity_ activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperSetSessionTitle(activity, title);
    }
}

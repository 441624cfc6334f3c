/*
 * Runnable that keeps a shown flag and later applies it through the activity's static
 * runSuperSetProgressShown.
 */
package com.vallevel.activity.zoom;

class SetProgressShownRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean shown;

    SetProgressShownRunnable(SessionContentV3Activity_ activity, boolean shown) {
        this.activity = activity;
        this.shown = shown;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperSetProgressShown(activity, shown);
    }
}

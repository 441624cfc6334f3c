/*
 * Runnable that captures an enabled flag, a position and an animate flag at construction. When
 * run, it passes all three unchanged with the activity to runSuperUpdatePaintState, so the update
 * runs later with fixed arguments.
 */
package com.vallevel.activity.zoom;

class ViewUpdateTask implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean enabled;
    final int position;
    final boolean animate;

    ViewUpdateTask(SessionContentV3Activity_ activity, boolean enabled, int position, boolean animate) {
        this.activity = activity;
        this.enabled = enabled;
        this.position = position;
        this.animate = animate;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperUpdatePaintState(this.activity, this.enabled, this.position, this.animate);
    }
}

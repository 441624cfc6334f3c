/*
 * Runnable that ends the session flow through the helper's activity, with only the first of four
 * flags set to true.
 */
package com.vallevel.activity.zoom;

class ExitRunnable implements Runnable {
    final SessionExitHelper owner;

    ExitRunnable(SessionExitHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finishSessionFlow(true, false, false, false);
    }
}

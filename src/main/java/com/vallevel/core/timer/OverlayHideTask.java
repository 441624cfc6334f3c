/*
 * Hides its timer's overlay view; OverlayTimer posts it to the main looper.
 */
package com.vallevel.core.timer;

class OverlayHideTask implements Runnable {
    final OverlayTimer timer;

    OverlayHideTask(OverlayTimer timer) {
        this.timer = timer;
    }

    public void run() {
        timer.view.hide();
    }
}

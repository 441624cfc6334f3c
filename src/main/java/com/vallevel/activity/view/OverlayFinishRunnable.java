package com.vallevel.activity.view;

/** Closes an answer overlay when its showing time is over. */
class OverlayFinishRunnable implements Runnable {

    final OverlayView overlay;

    OverlayFinishRunnable(OverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        // Does nothing if the overlay was already closed, since finish checks the shown list.
        overlay.finish();
    }
}

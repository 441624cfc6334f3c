package com.vallevel.activity.zoom;

/**
 * On the UI thread, lays the main screen out for the display mode just set.
 */
class ModeUiUpdateTask implements Runnable {
    final ModeUpdateTask owner;

    ModeUiUpdateTask(ModeUpdateTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Uses audioPlaying as it is when this runs, not when it was posted.
        owner.activity.updateMainScreenLayout(owner.activity.audioPlaying, true);
    }
}

package com.vallevel.activity;

/**
 * Runs the superclass copyFileEnd on the UI thread through the static bridge.
 */
class CopyFileEndTask implements Runnable {

    final LaunchActivity_ activity;

    final boolean success;

    CopyFileEndTask(LaunchActivity_ activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        // success is passed on as is; the bridge reaches the superclass method this class cannot
        // call.
        LaunchActivity_.runSuperCopyFileEnd(activity, success);
    }
}

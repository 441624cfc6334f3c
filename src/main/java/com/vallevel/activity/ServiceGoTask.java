package com.vallevel.activity;

/**
 * Runs the superclass serviceGo on the UI thread through the static bridge.
 */
class ServiceGoTask implements Runnable {

    final LaunchActivity_ activity;

    ServiceGoTask(LaunchActivity_ activity) {
        this.activity = activity;
    }

    /**
     * It holds no state, so posting it again runs serviceGo again.
     */
    @Override
    public void run() {
        LaunchActivity_.runSuperServiceGo(activity);
    }
}

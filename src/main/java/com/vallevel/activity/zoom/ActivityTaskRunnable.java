/*
 * Runnable that hands its stored activity to the static runSuperRefreshToolbar helper each time it
 * runs.
 */
package com.vallevel.activity.zoom;

class ActivityTaskRunnable implements Runnable {
  final SessionContentV3Activity_ activity;
  ActivityTaskRunnable(SessionContentV3Activity_ activity) { this.activity = activity; }

  @Override
  public void run() {
    SessionContentV3Activity_.runSuperRefreshToolbar(activity);
  }
}

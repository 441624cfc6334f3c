/*
 * Runnable that forwards its captured activity and boolean to runSuperSetFullScreen each time it
 * is run.
 */
package com.vallevel.activity.zoom;

class FlagTaskRunnable implements Runnable {
  final SessionContentV3Activity_ activity;
  final boolean flag;
  FlagTaskRunnable(SessionContentV3Activity_ activity, boolean flag) {
    this.activity = activity;
    this.flag = flag;
  }

  @Override
  public void run() {
    SessionContentV3Activity_.runSuperSetFullScreen(activity, flag);
  }
}

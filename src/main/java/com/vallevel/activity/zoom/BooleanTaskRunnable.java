/*
 * Runnable holding an activity and a boolean fixed at construction, forwarded unchanged to
 * runSuperSetRecordingState when it runs.
 */
package com.vallevel.activity.zoom;

class BooleanTaskRunnable implements Runnable {
  final SessionContentV3Activity_ activity;
  final boolean flag;
  BooleanTaskRunnable(SessionContentV3Activity_ activity, boolean flag) {
    this.activity = activity;
    this.flag = flag;
  }

  @Override
  public void run() {
    SessionContentV3Activity_.runSuperSetRecordingState(activity, flag);
  }
}

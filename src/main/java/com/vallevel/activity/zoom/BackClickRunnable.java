/*
 * Runnable that captures an activity and a boolean at construction and forwards both to
 * runSuperSetSlideMenuShown when run.
 */
package com.vallevel.activity.zoom;

class BackClickRunnable implements Runnable {
  final SessionContentV3Activity_ activity;
  final boolean flag;
  BackClickRunnable(SessionContentV3Activity_ activity, boolean flag) {
    this.activity = activity;
    this.flag = flag;
  }

  @Override
  public void run() {
    SessionContentV3Activity_.runSuperSetSlideMenuShown(activity, flag);
  }
}

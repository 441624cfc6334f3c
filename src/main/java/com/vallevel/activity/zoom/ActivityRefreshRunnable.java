/*
 * Runnable that, when run, passes its stored activity to the static runSuperRefreshMenu helper on
 * SessionContentV3Activity_.
 */
package com.vallevel.activity.zoom;

class ActivityRefreshRunnable implements Runnable {
  final SessionContentV3Activity_ activity;
  ActivityRefreshRunnable(SessionContentV3Activity_ activity) { this.activity = activity; }

  @Override
  public void run() {
    SessionContentV3Activity_.runSuperRefreshMenu(activity);
  }
}

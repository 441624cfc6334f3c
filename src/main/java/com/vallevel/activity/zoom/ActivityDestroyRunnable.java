/*
 * Runnable that, when run, passes its stored activity to the static runSuperRefreshContentList
 * helper.
 */
package com.vallevel.activity.zoom;

class ActivityDestroyRunnable implements Runnable {
  final SessionContentV3Activity_ activity;
  ActivityDestroyRunnable(SessionContentV3Activity_ activity) { this.activity = activity; }

  @Override
  public void run() {
    SessionContentV3Activity_.runSuperRefreshContentList(activity);
  }
}

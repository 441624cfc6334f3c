package com.vallevel.activity;

/**
 * Runnable that calls the activity's reloadContent when run.
 */
class SessionContentV3ActivityReloadTask implements Runnable {
  final SessionContentV3Activity_ activity;

  SessionContentV3ActivityReloadTask(SessionContentV3Activity_ paramSessionContentV3Activity_) {
    this.activity = paramSessionContentV3Activity_;
  }

  public void run() {
    this.activity.reloadContent();
  }
}

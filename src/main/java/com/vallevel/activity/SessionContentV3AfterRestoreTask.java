package com.vallevel.activity;

/**
 * Runnable that calls the activity's afterRestore when run.
 */
class SessionContentV3AfterRestoreTask implements Runnable {
  final SessionContentV3Activity_ activity;

  SessionContentV3AfterRestoreTask(SessionContentV3Activity_ paramSessionContentV3Activity_) {
    this.activity = paramSessionContentV3Activity_;
  }

  public void run() {
    this.activity.afterRestore();
  }
}

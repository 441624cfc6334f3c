/*
 * Runnable that calls afterRestore on the captured session content activity when run.
 */
package com.vallevel.activity;

class SessionContentV3AfterRestoreTask implements Runnable {
  final SessionContentV3Activity_ activity;

  SessionContentV3AfterRestoreTask(SessionContentV3Activity_ activity) {
    this.activity = activity;
  }

  public void run() {
    this.activity.afterRestore();
  }
}

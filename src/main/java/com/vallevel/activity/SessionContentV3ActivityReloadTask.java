/*
 * Runnable that calls reloadContent on the captured session content activity when run.
 */
package com.vallevel.activity;

class SessionContentV3ActivityReloadTask implements Runnable {
  final SessionContentV3Activity_ activity;

  SessionContentV3ActivityReloadTask(SessionContentV3Activity_ activity) {
    this.activity = activity;
  }

  public void run() {
    this.activity.reloadContent();
  }
}

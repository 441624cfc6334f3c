/*
 * Runnable that calls refreshContents on the captured session content activity when run.
 */
package com.vallevel.activity;

class SessionContentV3RefreshTask implements Runnable {
  final SessionContentV3Activity_ activity;

  SessionContentV3RefreshTask(SessionContentV3Activity_ activity) {
    this.activity = activity;
  }

  public void run() {
    this.activity.refreshContents();
  }
}

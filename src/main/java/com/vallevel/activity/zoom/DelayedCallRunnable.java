/*
 * Runnable that forwards a captured activity, an untyped argument and a boolean, in that order, to
 * runSuperShowAnswerContent when run.
 */
package com.vallevel.activity.zoom;

class DelayedCallRunnable implements Runnable {
  final SessionContentV3Activity_ activity;
  final Object arg;
  final boolean flag;
  DelayedCallRunnable(SessionContentV3Activity_ activity, Object arg, boolean flag) {
    this.activity = activity;
    this.arg = arg;
    this.flag = flag;
  }

  @Override
  public void run() {
    SessionContentV3Activity_.runSuperShowAnswerContent(activity, arg, flag);
  }
}

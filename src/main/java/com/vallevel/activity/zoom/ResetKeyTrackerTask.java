/*
 * Background executor task that runs runSuperLoadSessionContents for its activity; the id, delay
 * and tag go straight to the base task.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

class ResetKeyTrackerTask extends BackgroundExecutor.Task {
  final SessionContentV3Activity_ activity;
  ResetKeyTrackerTask(SessionContentV3Activity_ activity, String id, long delay, String tag) {
    super(id, delay, tag);
    this.activity = activity;
  }

  @Override
  public void execute() {
    // Any Throwable, errors included, is handed to the default uncaught exception handler together
    // with the current thread.
    try {
      SessionContentV3Activity_.runSuperLoadSessionContents(activity);
    } catch (Throwable exception) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
    }
  }
}

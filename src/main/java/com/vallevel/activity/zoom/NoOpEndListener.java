/*
 * End listener tied to an activity whose End method ignores the success flag entirely.
 */
package com.vallevel.activity.zoom;

class NoOpEndListener implements SessionContentV3Activity.SessionEndListener {
  final SessionContentV3Activity activity;

  NoOpEndListener(SessionContentV3Activity activity) {
    this.activity = activity;
  }

  @Override
  public void End(boolean success) {}
}

/*
 * End listener held by a ContentWebClient; its End ignores the success flag and does nothing.
 */
package com.vallevel.activity.zoom;

class NoOpEndCallback implements SessionContentV3Activity.SessionEndListener {
  final SessionContentV3Activity.ContentWebClient handler;
  NoOpEndCallback(SessionContentV3Activity.ContentWebClient handler) { this.handler = handler; }

  @Override
  public void End(boolean success) {}
}

/*
 * Passes a session start on to an optional animation listener as an animation start.
 */
package com.vallevel.activity;

class SessionContentV3AnimationStartCallback implements SessionContentV3Activity.SessionStartListener {
  final SessionContentV3Activity activity;
  final SessionContentV3Activity.AnimationCallbacks listener;

  SessionContentV3AnimationStartCallback(SessionContentV3Activity activity, SessionContentV3Activity.AnimationCallbacks listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public void Start() {
    // When no listener was given nothing happens; otherwise the listener receives a null
    // Animation.
    if (this.listener != null)
      this.listener.onAnimationStart(null);
  }
}

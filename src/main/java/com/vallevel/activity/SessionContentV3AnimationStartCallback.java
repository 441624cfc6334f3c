package com.vallevel.activity;

/**
 * Session start hook that signals the optional animation listener; a null listener is skipped.
 */
class SessionContentV3AnimationStartCallback implements SessionContentV3Activity.SessionStartListener {
  final SessionContentV3Activity activity;
  final SessionContentV3Activity.AnimationCallbacks val$listener;

  SessionContentV3AnimationStartCallback(SessionContentV3Activity paramSessionContentV3Activity, SessionContentV3Activity.AnimationCallbacks paramAnimationCallbacks) {
    this.activity = paramSessionContentV3Activity;
    this.val$listener = paramAnimationCallbacks;
  }

  public void Start() {
    SessionContentV3Activity.AnimationCallbacks localAnimationCallbacks = this.val$listener;
    if (localAnimationCallbacks != null)
      localAnimationCallbacks.onAnimationStart(null);
  }
}

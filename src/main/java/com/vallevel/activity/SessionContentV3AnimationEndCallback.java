package com.vallevel.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Session end hook: signals the optional outer listener, then runs the captured animation on the
 * zoom container.
 */
class SessionContentV3AnimationEndCallback implements SessionContentV3Activity.SessionEndListener {
  final SessionContentV3Activity activity;
  final  SessionContentV3Activity.AnimationCallbacks val$listener;
  final  Animation      val$myAnimation;
  final  SessionContentV3Activity.AnimationCallbacks val$myListener;
  final  View           val$zoomContainer;

  SessionContentV3AnimationEndCallback(SessionContentV3Activity activity, SessionContentV3Activity.AnimationCallbacks listener, Animation myAnimation, SessionContentV3Activity.AnimationCallbacks myListener, View zoomContainer) {
    this.activity = activity;
    this.val$listener = listener;
    this.val$myAnimation = myAnimation;
    this.val$myListener = myListener;
    this.val$zoomContainer = zoomContainer;
  }

  public void End(boolean isSucceed) {
    SessionContentV3Activity.AnimationCallbacks listener = this.val$listener;
    if (listener != null)
      listener.onAnimationEnd(null);
    // The listener is attached before the animation starts so that its start callback is received.
    this.val$myAnimation.setAnimationListener(this.val$myListener);
    // Clearing first stops any running animation before the new one begins.
    this.val$zoomContainer.clearAnimation();
    this.val$zoomContainer.startAnimation(this.val$myAnimation);
  }
}

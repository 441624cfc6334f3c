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

  SessionContentV3AnimationEndCallback(SessionContentV3Activity paramSessionContentV3Activity, SessionContentV3Activity.AnimationCallbacks paramAnimationCallbacks1, Animation paramAnimation, SessionContentV3Activity.AnimationCallbacks paramAnimationCallbacks2, View paramView) {
    this.activity = paramSessionContentV3Activity;
    this.val$listener = paramAnimationCallbacks1;
    this.val$myAnimation = paramAnimation;
    this.val$myListener = paramAnimationCallbacks2;
    this.val$zoomContainer = paramView;
  }

  public void End(boolean paramBoolean) {
    SessionContentV3Activity.AnimationCallbacks localAnimationCallbacks = this.val$listener;
    if (localAnimationCallbacks != null)
      localAnimationCallbacks.onAnimationEnd(null);
    // The listener is attached before the animation starts so that its start callback is received.
    this.val$myAnimation.setAnimationListener(this.val$myListener);
    // Clearing first stops any running animation before the new one begins.
    this.val$zoomContainer.clearAnimation();
    this.val$zoomContainer.startAnimation(this.val$myAnimation);
  }
}

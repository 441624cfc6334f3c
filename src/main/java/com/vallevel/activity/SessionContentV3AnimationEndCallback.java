/*
 * When a session ends, tells an optional animation listener that its animation has ended. It then
 * starts a new animation on the zoom container with that animation's own listener.
 */
package com.vallevel.activity;

import android.view.View;
import android.view.animation.Animation;

class SessionContentV3AnimationEndCallback implements SessionContentV3Activity.SessionEndListener {
  final SessionContentV3Activity activity;
  final  SessionContentV3Activity.AnimationCallbacks listener;
  final  Animation      myAnimation;
  final  SessionContentV3Activity.AnimationCallbacks myListener;
  final  View           zoomContainer;

  SessionContentV3AnimationEndCallback(SessionContentV3Activity activity, SessionContentV3Activity.AnimationCallbacks listener, Animation myAnimation, SessionContentV3Activity.AnimationCallbacks myListener, View zoomContainer) {
    this.activity = activity;
    this.listener = listener;
    this.myAnimation = myAnimation;
    this.myListener = myListener;
    this.zoomContainer = zoomContainer;
  }

  public void End(boolean isSucceed) {
    // The listener may be null, receives a null Animation, and is called whatever isSucceed holds.
    if (this.listener != null)
      this.listener.onAnimationEnd(null);
    this.myAnimation.setAnimationListener(this.myListener);
    // Clearing first cancels any animation still running on the container before the new one
    // starts.
    this.zoomContainer.clearAnimation();
    this.zoomContainer.startAnimation(this.myAnimation);
  }
}

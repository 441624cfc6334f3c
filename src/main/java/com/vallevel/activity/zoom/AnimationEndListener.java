/*
 * Chains two animations on one view. When End is called, the current step's listener gets
 * onAnimationEnd, then nextTransition is given nextListener and started on view. hasEnd is not
 * read, so the chain advances on every End call.
 */
package com.vallevel.activity.zoom;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of a translation: passed on to its listener, then the next transition plays on the same view.
 */
class AnimationEndListener implements SessionContentV3Activity.SessionEndListener {
    final SessionContentV3Activity activity;
    final SessionContentV3Activity.ChainedAnimationListener listener;
    final Animation nextTransition;
    final SessionContentV3Activity.ChainedAnimationListener nextListener;
    final View view;

    AnimationEndListener(SessionContentV3Activity activity, SessionContentV3Activity.ChainedAnimationListener listener, Animation nextTransition, SessionContentV3Activity.ChainedAnimationListener nextListener, View view) {
        this.activity = activity;
        this.listener = listener;
        this.nextTransition = nextTransition;
        this.nextListener = nextListener;
        this.view = view;
    }
    @Override
    public void End(boolean hasEnd) {
        if (listener != null) {
            // null is passed as the Animation, so that listener must not rely on its argument.
            listener.onAnimationEnd(null);
        }
        // The listener is attached before startAnimation so it also sees the start of the next
        // transition; nextTransition must not be null.
        nextTransition.setAnimationListener(nextListener);
        view.clearAnimation();
        view.startAnimation(nextTransition);
    }
}

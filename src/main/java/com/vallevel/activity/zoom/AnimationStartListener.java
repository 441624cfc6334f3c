package com.vallevel.activity.zoom;

/**
 * Start of a translation: passed on to the listener of that translation.
 */
class AnimationStartListener implements SessionContentV3Activity.OnStartListener {
    final SessionContentV3Activity activity;
    final SessionContentV3Activity.ChainedAnimationListener listener;

    AnimationStartListener(SessionContentV3Activity activity, SessionContentV3Activity.ChainedAnimationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
    @Override
    public void Start() {
        if (listener != null) {
            // The listener gets null in place of an animation. A null listener is skipped.
            listener.onAnimationStart(null);
        }
    }
}

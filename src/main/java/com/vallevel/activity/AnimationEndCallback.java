/*
 * Listener for the end of a session step. It always clears the activity's flagPe. Unless the step
 * was skipped, it then stops the view's animation and shows the question result, using the flag,
 * position and animate values captured at construction.
 */
package com.vallevel.activity;

import android.view.View;

class AnimationEndCallback implements SessionContentV3Activity.SessionEndListener {

        final SessionContentV3Activity activity;
        final View view;
        final boolean flag;
        final int position;
        final boolean animate;

        AnimationEndCallback(SessionContentV3Activity activity, View view, boolean flag, int position,
                boolean animate) {
            this.activity = activity;
            this.view = view;
            this.flag = flag;
            this.position = position;
            this.animate = animate;
        }

        @Override
        public void End(boolean skipped) {

            activity.flagPe = false;
            if (skipped) {
                return;
            }

            view.clearAnimation();
            activity.showQuestionResult(flag, position, animate);
        }
    }

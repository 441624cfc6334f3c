/*
 * Runs when the new page's layout finishes sliding in, and shows the question using the values
 * captured when the slide began.
 */
package com.vallevel.activity.zoom;

import android.view.View;

/**
 * The new page's layout has slid in: the question is shown in it.
 */
class ContentShowAnimListener implements SessionContentV3Activity.SessionEndListener {
    final SessionContentV3Activity activity;
    final View layout;
    final boolean contentChanged;
    final int optionCount;
    final boolean animate;

    ContentShowAnimListener(SessionContentV3Activity activity, View layout, boolean contentChanged, int optionCount, boolean animate) {
        this.activity = activity;
        this.layout = layout;
        this.contentChanged = contentChanged;
        this.optionCount = optionCount;
        this.animate = animate;
    }

    @Override
    public void End(boolean skipped) {
        // The flag is cleared before the skip check, so a skipped slide still releases it.
        activity.waitingForSlide = false;
        if (skipped) {
            return;
        }
        // The finished animation is removed from the layout before the question is drawn in it.
        layout.clearAnimation();
        activity.showQuestion(contentChanged, optionCount, animate);
    }
}

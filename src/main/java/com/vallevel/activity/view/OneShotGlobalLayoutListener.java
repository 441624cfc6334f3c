package com.vallevel.activity.view;

import android.view.View;
import android.view.ViewTreeObserver;

/** Removes itself after the first layout pass and then runs its runnable. */
class OneShotGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final View view;
    final Runnable runnable;

    OneShotGlobalLayoutListener(View view, Runnable runnable) {
        this.view = view;
        this.runnable = runnable;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before running, so a layout the runnable triggers does not call it a second
        // time.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        runnable.run();
    }
}

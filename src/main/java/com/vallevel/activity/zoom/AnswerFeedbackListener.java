package com.vallevel.activity.zoom;

import com.vallevel.activity.view.OverlayView;

/**
 * The answer feedback closed: the player goes on when asked to.
 */
class AnswerFeedbackListener implements OverlayView.Callback {
    final SessionContentV3Activity activity;
    final boolean proceed;

    AnswerFeedbackListener(SessionContentV3Activity activity, boolean proceed) {
        this.activity = activity;
        this.proceed = proceed;
    }
    @Override
    public void onOverlayFinished() {
        // When proceed is false, closing the feedback does nothing more.
        if (proceed) {
            activity.finishSubmit();
        }
    }
}

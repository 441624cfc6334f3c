package com.vallevel.activity;

import com.vallevel.activity.view.OverlayView;

/**
 * When the answer animation closes, a recording question moves on as it does without animation.
 */
class AnswerAnimationCallback implements OverlayView.Callback {
    final SessionContentV3Activity activity;
    final boolean recordingType;

    AnswerAnimationCallback(SessionContentV3Activity activity, boolean recordingType) {
        this.activity = activity;
        this.recordingType = recordingType;
    }

    @Override
    public void onOverlayFinished() {
        // For any other question type the closing overlay does nothing.
        if (recordingType) {
            activity.refreshState();
        }
    }
}

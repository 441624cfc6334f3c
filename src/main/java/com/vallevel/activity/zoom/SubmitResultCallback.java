package com.vallevel.activity.zoom;

/**
 * The answer was sent to the hub: the next item follows.
 */
class SubmitResultCallback implements SessionContentV3Activity.AnswerSendCallback {
    /**
     * Holds the activity that moves on to the next item.
     */
    final SessionContentV3Activity activity;

    SubmitResultCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(boolean success) {
        activity.advanceToNextItem();
    }
}

package com.vallevel.activity.zoom;

/**
 * Earlier answers to the content shown were fetched (or not): the waiting indicator goes.
 */
class ContentHistoryCallback implements SessionContentV3Activity.HistoryCallback {
    final SessionContentV3Activity activity;

    ContentHistoryCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    /**
     * Failure and success end the same way, so the waiting indicator never stays up.
     */
    @Override
    public void Failed() {
        activity.getBaseHelper().hideLoading();
    }

    @Override
    public void Success() {
        activity.getBaseHelper().hideLoading();
    }
}

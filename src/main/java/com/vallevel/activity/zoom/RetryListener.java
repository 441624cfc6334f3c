package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * Retry after a question failed to load: the sketch is kept and the question is loaded again.
 */
class RetryListener implements DialogInterface.OnClickListener {
    /**
     * Holds the content to load again and whether to animate it.
     */
    final SessionContentV3Activity activity;
    final String contentId;
    final boolean animate;

    RetryListener(SessionContentV3Activity activity, String contentId, boolean animate) {
        this.activity = activity;
        this.contentId = contentId;
        this.animate = animate;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saves the sketch under mainContentId when autoPlayAudio is set, else under subContentId.
        activity.sketchPaintView.savePaint(activity.userInfo.getId(), activity.mySessionId,
                activity.autoPlayAudio ? activity.mainContentId : activity.subContentId);
        // The sketch is saved before loading, so loading the content again does not lose it.
        activity.showContent(contentId, animate);
    }
}

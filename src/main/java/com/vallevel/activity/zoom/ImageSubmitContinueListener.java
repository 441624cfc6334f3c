package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * Goes on without submitting the images: the next sub question, or outside a live class the next item.
 */
class ImageSubmitContinueListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    ImageSubmitContinueListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sub questions are handled first; the item itself changes only when it has none.
        if (activity.currentItem.getSubQuestions().size() > 0) {
            activity.switchQuestion(false, false);
            return;
        }
        // The match with "Interactive" is exact and case-sensitive; any other session type moves
        // on to the next item.
        if (!activity.mySessionType.equals("Interactive")) {
            activity.advanceToNextItem();
        }
    }
}

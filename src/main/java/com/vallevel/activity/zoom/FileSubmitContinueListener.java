package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * Goes on without submitting the files: the next sub question, or outside a live class the next item.
 */
class FileSubmitContinueListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    FileSubmitContinueListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.currentItem.getSubQuestions().size() > 0) {
            activity.switchQuestion(false, false);
            return;
        }
        if (!activity.mySessionType.equals("Interactive")) {
            activity.advanceToNextItem();
        }
    }
}

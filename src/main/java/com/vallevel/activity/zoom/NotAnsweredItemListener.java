package com.vallevel.activity.zoom;

import android.app.AlertDialog;

import com.vallevel.domain.ItemCallback;
import com.vallevel.domain.Question2;

/**
 * A question picked in the not-answered dialog: the dialog closes and that question is shown.
 */
class NotAnsweredItemListener implements ItemCallback<Question2> {
    /**
     * Keeps the dialog so it can be closed before the picked question is shown.
     */
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

    NotAnsweredItemListener(SessionContentV3Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position, Question2 question) {
        dialog.dismiss();
        // Position counts within the dialog's own list, so the question is looked up in
        // questionList; a question not there gives -1.
        activity.goToItem(activity.questionList.indexOf(question));
    }
}

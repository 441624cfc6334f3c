/*
 * Picks an unanswered question from the list and opens its page. The page number is the question's
 * position in the activity's questionList, found with indexOf by equals. The list dialog closes
 * first.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import com.vallevel.domain.ItemCallback;
import com.vallevel.domain.Question2;

/**
 * Opens the unanswered question picked from the list.
 */
class NotAnsweredItemListener implements ItemCallback<Question2> {
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

    NotAnsweredItemListener(SessionContentV3Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position, Question2 question) {
        dialog.dismiss();
        activity.showPage(activity.questionList.indexOf(question));
    }
}

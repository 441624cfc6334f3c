/*
 * Hands each click, without looking at the view, to onSendCloseClicked on the
 * LiveSessionContentActivity_ this listener was created with.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Closes the panel to ask a question.
 */
class SendQuestionCloseClickListener implements View.OnClickListener {
    final LiveSessionContentActivity_ activity;

    SendQuestionCloseClickListener(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSendCloseClicked();
    }
}

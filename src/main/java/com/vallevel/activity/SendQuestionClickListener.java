/*
 * Hands each click, whatever view sent it, to onSendButtonClicked on the
 * LiveSessionContentActivity_ captured when the listener was built.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Opens the panel to ask a question.
 */
class SendQuestionClickListener implements View.OnClickListener {
    final LiveSessionContentActivity_ activity;

    SendQuestionClickListener(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSendButtonClicked();
    }
}

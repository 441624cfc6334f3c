/*
 * Hands each click, without inspecting the view, to onQuestionListCloseClicked on the
 * LiveSessionContentActivity_ held since construction, so one instance can serve several views.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Closes the question list panel.
 */
class QuestionListCloseClickListener implements View.OnClickListener {
    final LiveSessionContentActivity_ activity;

    QuestionListCloseClickListener(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onQuestionListCloseClicked();
    }
}

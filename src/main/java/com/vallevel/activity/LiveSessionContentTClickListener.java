/*
 * Click listener that calls onQuestionListButtonClicked on the held LiveSessionContentActivity_
 * for any click, ignoring the clicked view.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionContentTClickListener implements View.OnClickListener {

    final LiveSessionContentActivity_ activity;

    LiveSessionContentTClickListener(LiveSessionContentActivity_ liveSessionContentActivity_) {
        this.activity = liveSessionContentActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onQuestionListButtonClicked();
    }
}

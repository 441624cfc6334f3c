/*
 * Click listener that forwards any click to the activity's onAutoSecondClick handler, ignoring
 * which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class WebPageAutoSecondClickListener implements View.OnClickListener {
    final WebPageAutoActivity_ activity;

    WebPageAutoSecondClickListener(WebPageAutoActivity_ webPageAutoActivity_) {
        this.activity = webPageAutoActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onAutoSecondClick();
    }
}

/*
 * Click listener that forwards any click to the activity's onAutoClick handler, ignoring which
 * view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class WebPageAutoClickListener implements View.OnClickListener {
    final WebPageAutoActivity_ activity;

    WebPageAutoClickListener(WebPageAutoActivity_ webPageAutoActivity_) {
        this.activity = webPageAutoActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onAutoClick();
    }
}

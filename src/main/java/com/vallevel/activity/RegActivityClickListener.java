/*
 * Click listener that sends every click to onBackClick on the held RegActivity_v4_, without
 * looking at the view.
 */
package com.vallevel.activity;

import android.view.View;

class RegActivityClickListener implements View.OnClickListener {

    final RegActivity_v4_ activity;

    RegActivityClickListener(RegActivity_v4_ regActivity_v4_) {
        this.activity = regActivity_v4_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick();
    }
}

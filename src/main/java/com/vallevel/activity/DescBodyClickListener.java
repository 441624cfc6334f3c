package com.vallevel.activity;

import android.view.View;

/**
 * Keeps taps on the description itself from closing its panel.
 */
class DescBodyClickListener implements View.OnClickListener {
    final LiveSessionContentActivity_ activity;

    DescBodyClickListener(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Handling the tap here keeps it from reaching the surrounding layout's close handler.
        activity.onDescBodyClicked();
    }
}

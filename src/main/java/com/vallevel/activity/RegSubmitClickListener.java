/*
 * Sends each click on the registration screen's submit control to onSubmitClick of the
 * RegActivity_v4_ given at construction, ignoring the view.
 */
package com.vallevel.activity;

import android.view.View;

class RegSubmitClickListener implements View.OnClickListener {

    final RegActivity_v4_ activity;

    RegSubmitClickListener(RegActivity_v4_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSubmitClick();
    }
}

/*
 * Click listener that forwards a tap to the select-school activity's onSubmitClick handler without
 * using the clicked view.
 */
package com.vallevel.activity;

import android.view.View;

class SelectSchoolCancelClickListener implements View.OnClickListener {

    final SelectSchoolActivity_ activity;

    SelectSchoolCancelClickListener(SelectSchoolActivity_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSubmitClick();
    }
}

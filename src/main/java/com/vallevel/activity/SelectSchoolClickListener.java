/*
 * Click listener that calls the select-school activity's closeActivity on any tap, whatever view
 * was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SelectSchoolClickListener implements View.OnClickListener {

    final SelectSchoolActivity_ activity;

    SelectSchoolClickListener(SelectSchoolActivity_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}

/*
 * Click listener that finishes the activity it was built with, closing that screen no matter which
 * view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class PersonalFileListCloseListener implements View.OnClickListener {

    private final PersonalFileListActivity activity;

    PersonalFileListCloseListener(PersonalFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }

}

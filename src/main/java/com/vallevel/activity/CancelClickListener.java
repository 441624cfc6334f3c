package com.vallevel.activity;

import android.view.View;

/**
 * The cancel button of the course book operation popup closes it.
 */
class CancelClickListener implements View.OnClickListener {

    final CourseBookListFragment.CourseBookOperationPopup popup;

    CancelClickListener(CourseBookListFragment.CourseBookOperationPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // Only closes the popup. No operation is started.
        popup.dismiss();
    }
}

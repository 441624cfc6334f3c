/*
 * Cancel listener for a dialog on the meeting screen; onCancel is empty, so cancelling triggers no
 * action here.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class LiveMeetingCancelListener implements DialogInterface.OnCancelListener {
    final LiveMeetingActivity activity;

    LiveMeetingCancelListener(LiveMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}

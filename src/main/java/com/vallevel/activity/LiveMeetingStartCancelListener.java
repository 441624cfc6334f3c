/*
 * Cancel listener for a LiveMeetingStartActivity dialog; it keeps the activity reference but takes
 * no action when the dialog is cancelled.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class LiveMeetingStartCancelListener
    implements DialogInterface.OnCancelListener
{

    final LiveMeetingStartActivity activity;

    LiveMeetingStartCancelListener(LiveMeetingStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }

}

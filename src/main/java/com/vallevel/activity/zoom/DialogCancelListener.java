/*
 * Dialog button listener that calls the activity's deleteRecording for its stored view with false;
 * DialogYesListener makes the same call with true.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;
import android.view.View;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    final View view;

    DialogCancelListener(SessionContentV3Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteRecording(view, false);
    }
}

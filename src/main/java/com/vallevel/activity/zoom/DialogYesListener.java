/*
 * Dialog button listener that calls the activity's deleteRecording for its stored view with true;
 * DialogCancelListener makes the same call with false.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;
import android.view.View;

class DialogYesListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    final View view;

    DialogYesListener(SessionContentV3Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteRecording(view, true);
    }
}

/*
 * Dialog button handler for leaving a session: whichever button it is attached to, it shows a
 * progress indicator with empty title and text, then resets the activity's navigation.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionExitDialogListener implements android.content.DialogInterface.OnClickListener {

    final SessionContentV3Activity activity;

    SessionExitDialogListener(SessionContentV3Activity sessioncontentv3activity) {
        activity = sessioncontentv3activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.getBaseHelper().showProgress("", "");
        activity.resetNavigation();
    }
}

/*
 * Dialog button listener that runs the session activity's back-button handling for any button
 * pressed, because the which argument is ignored.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionConfirmListener
    implements DialogInterface.OnClickListener
{

    final SessionContentV3Activity activity;

    SessionConfirmListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.onBackButtonClicked();
    }

}

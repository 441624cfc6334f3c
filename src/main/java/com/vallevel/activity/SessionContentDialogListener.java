package com.vallevel.activity;

import android.content.DialogInterface;

/**
 * Saves empty user info, then resets the scroll state.
 */
class SessionContentDialogListener implements android.content.DialogInterface.OnClickListener
{

    final SessionContentV3Activity activity;

    SessionContentDialogListener(SessionContentV3Activity sessioncontentv3activity)
    {
        activity = sessioncontentv3activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Both arguments are empty strings, which overwrites the saved values.
        activity.getBaseHelper().saveUserInfo("", "");
        activity.resetScrollState();
    }
}

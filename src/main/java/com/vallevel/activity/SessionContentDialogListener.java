package com.vallevel.activity;

import android.content.DialogInterface;

/**
 * Shows the waiting dialog (no title or text), then compresses and uploads the images.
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
        activity.getBaseHelper().showLoading("", "");
        activity.resetScrollState();
    }
}

/*
 * Dialog button listener whose onClick is empty, so pressing its button runs no activity code.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionDialogCancelListener
    implements DialogInterface.OnClickListener
{

    final SessionContentV3Activity activity;

    SessionDialogCancelListener(SessionContentV3Activity sessioncontentv3activity)
    {
        activity = sessioncontentv3activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}

/*
 * Dialog button listener that remembers the view it was created for. Whatever the button index i,
 * it calls deleteRecord on that view with true.
 */
package com.vallevel.activity;

import android.content.DialogInterface;
import android.view.View;

class SessionContentDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final SessionContentV3Activity activity;
    final View view;

    SessionContentDialogClickListener(SessionContentV3Activity sessioncontentv3activity, View view1)
    {
        activity = sessioncontentv3activity;
        view = view1;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        activity.deleteRecord(view, true);
    }
}

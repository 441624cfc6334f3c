/*
 * Dialog button listener that remembers a view and, for any button index, calls handleTaggedView
 * on that view with true.
 */
package com.vallevel.activity;

import android.content.DialogInterface;
import android.view.View;

class SessionOpenClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final SessionContentV3Activity activity;
    final View view;

    SessionOpenClickListener(SessionContentV3Activity sessioncontentv3activity, View view1)
    {
        activity = sessioncontentv3activity;
        view = view1;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        activity.handleTaggedView(view, true);
    }
}

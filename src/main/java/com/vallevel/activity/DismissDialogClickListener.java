/*
 * Closes the activity's `activeDialog` on any click, whichever view was tapped; `activeDialog`
 * must already be set when this listener fires.
 */
package com.vallevel.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener
{
    final SessionContentV3Activity activity;
    DismissDialogClickListener(final SessionContentV3Activity activity)
    {
        this.activity = activity;
    }
    public void onClick(View v)
    {
        activity.activeDialog.dismiss();
    }
}

/*
 * Dialog button listener that reads the session code typed into the dialog's layout and then
 * starts the session lookup in LoginActivity.
 */
package com.vallevel.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.vallevel.standard.activity.ResourceIds;

class SessionCodeDialogListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;
    final View view;

    SessionCodeDialogListener(LoginActivity activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText mETSessionCode = (EditText) view.findViewById(ResourceIds.ViewIds.mETSessionCode);
        activity.sessionCode = mETSessionCode.getText().toString();
        // lookupSession takes no argument, so the typed code reaches it only through the
        // sessionCode field set just before.
        activity.lookupSession();
    }
}

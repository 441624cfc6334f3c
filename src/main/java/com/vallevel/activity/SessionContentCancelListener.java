/*
 * Dialog button listener that calls deleteRecord with the view captured at construction and false.
 * The dialog and button arguments are ignored, so every button it is attached to behaves the same.
 */
package com.vallevel.activity;

import android.content.DialogInterface;
import android.view.View;

class SessionContentCancelListener implements DialogInterface.OnClickListener {

    private final View view;

    private final SessionContentV3Activity activity;

    SessionContentCancelListener(SessionContentV3Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.deleteRecord(this.view, false);
    }

}

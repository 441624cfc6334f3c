/*
 * Dialog button listener that calls handleTaggedView with the captured view and false. It ignores
 * which button was pressed, so any button using it acts the same.
 */
package com.vallevel.activity;

import android.content.DialogInterface;
import android.view.View;

class SessionContentConfirmListener implements DialogInterface.OnClickListener {

    private final View view;

    private final SessionContentV3Activity activity;

    SessionContentConfirmListener(SessionContentV3Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.handleTaggedView(this.view, false);
    }

}

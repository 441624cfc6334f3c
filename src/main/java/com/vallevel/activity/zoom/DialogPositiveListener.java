/*
 * Dialog button listener that passes its stored view to the activity's selectItem with true;
 * DialogNoListener makes the same call with false.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;
import android.view.View;

class DialogPositiveListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    final View view;

    DialogPositiveListener(SessionContentV3Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectItem(view, true);
    }
}

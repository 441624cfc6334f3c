/*
 * Dialog button listener that starts student registration on the activity, whatever button index
 * is passed.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentDialogClickListener3
    implements DialogInterface.OnClickListener {

    final SessionContentV3Activity activity;

    SessionContentDialogClickListener3(
        SessionContentV3Activity scv) {
        activity = scv;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        activity.startStudentRegister();
    }
}

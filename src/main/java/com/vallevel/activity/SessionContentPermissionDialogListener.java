/*
 * When the dialog button is pressed, requests write and read external storage permissions for the
 * activity; on success the chained listener fetches the file at the captured path.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

import com.vallevel.standard.service.permission.PermissionUtils;

import java.util.Arrays;

class SessionContentPermissionDialogListener
    implements android.content.DialogInterface.OnClickListener {

    final SessionContentV3Activity activity;
    final String path;

    SessionContentPermissionDialogListener(
        SessionContentV3Activity scv, String filePath) {
        activity = scv;
        path = filePath;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        String permissionsAll[] = {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
        };
        // The result goes to a listener that holds this object, which is how the path reaches the
        // fetch; the third argument passed is false.
        PermissionUtils.Start(activity, Arrays.asList(permissionsAll), false, new SessionContentPermissionListener(this));
    }
}

package com.vallevel.activity.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Alert dialog builder with the app's light dialog theme.
 */
public class CustomAlertDialogBuilder extends AlertDialog.Builder {

    public CustomAlertDialogBuilder(Context context) {
        // Always uses the platform's device-default light alert theme, whatever the activity's
        // theme is.
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }
}

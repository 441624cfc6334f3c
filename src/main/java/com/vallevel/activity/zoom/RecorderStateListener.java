/*
 * Listens to the sound recorder. Errors are mapped to a string resource and shown in a
 * non-cancelable dialog whose OK button has no handler. Every state change refreshes the recording
 * UI, and states 1 and 2 first clear the stored error.
 */
package com.vallevel.activity.zoom;

import android.content.res.Resources;

import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;

class RecorderStateListener implements SoundRecorderController.RecorderListener {
    final SessionContentV3Activity activity;

    RecorderStateListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorType) {
        Resources resources = activity.getResources();
        String message = null;

        // Codes 1, 2, 3 and 11 each select a message, with 2 and 3 sharing one. Any other code
        // leaves message null, so no dialog appears.
        switch(errorType) {
            case 11:
                message = resources.getString(ResourceIds.StringIds.recording_permission_error);
                break;
            case 1:
                message = resources.getString(ResourceIds.StringIds.error_sdcard_access);
                break;
            case 2:
                message = resources.getString(ResourceIds.StringIds.error_app_internal);
                break;
            case 3:
                message = resources.getString(ResourceIds.StringIds.error_app_internal);
                break;
        }

        if(message != null) {
            new CustomAlertDialogBuilder(activity)
                    .setTitle( "" )
                    .setMessage( message )
                    .setPositiveButton( ResourceIds.StringIds.button_ok, null )
                    .setCancelable( false )
                    .show();
        }
    }

    @Override
    public void onStateChanged(int state) {
        // hasError and errorMessage are cleared before updateRecordingUi, so the refreshed UI sees
        // the reset values.
        if(state == 2 || state == 1) {
            activity.hasError = false;
            activity.errorMessage = null;
        }

        activity.updateRecordingUi();
    }
}

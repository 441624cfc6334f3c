/*
 * Reacts to sound recorder events for the session content activity. State codes 1 and 2 clear the
 * pending record request and the stored error message. Every state change refreshes the recording
 * views. Error codes 1, 2, 3 and 11 are mapped to localized messages and shown in a non-cancelable
 * alert with an empty title and only an OK button; any other error code shows nothing.
 */
package com.vallevel.activity;

import android.content.DialogInterface;
import android.content.res.Resources;

import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;

class RecorderErrorListener implements SoundRecorderController.RecorderListener {
    final SessionContentV3Activity activity;

    RecorderErrorListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override // com.vallevel.standard.SoundRecorder.SoundRecorderController.RecorderListener
    public void onStateChanged(int state) {
        if (state == 2 || state == 1) {
            this.activity.recordRequested = false;
            this.activity.errorMessage = null;
        }
        this.activity.refreshRecordingViews();
    }

    @Override // com.vallevel.standard.SoundRecorder.SoundRecorderController.RecorderListener
    public void onError(int error) {
        Resources res = this.activity.getResources();
        String message = null;
        // The branches map code 1 to the SD card access message, 2 or 3 to the internal error, and
        // 11 to the recording permission error; for example, code 5 leaves message null and no
        // dialog appears.
        if (error != 1) {
            if (error != 2 && error != 3) {
                if (error == 11) {
                    message = res.getString(ResourceIds.StringIds.recording_permission_error);
                }
            } else {
                message = res.getString(ResourceIds.StringIds.error_app_internal);
            }
        } else {
            message = res.getString(ResourceIds.StringIds.error_sdcard_access);
        }
        if (message != null) {
            new CustomAlertDialogBuilder(this.activity).setTitle("").setMessage(message).setPositiveButton(ResourceIds.StringIds.button_ok, (DialogInterface.OnClickListener) null).setCancelable(false).show();
        }
    }
}

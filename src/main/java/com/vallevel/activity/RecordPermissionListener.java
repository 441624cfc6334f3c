/*
 * Starts audio recording once the record permission is granted. The activity's audio MIME type
 * picks the player rate, the recorder type and the file extension, and the high-quality setting
 * decides stereo.
 */
package com.vallevel.activity;

import android.os.Build;

import com.vallevel.standard.SoundRecorder.AudioFormats;
import com.vallevel.standard.service.permission.PermissionUtils;

class RecordPermissionListener implements PermissionUtils.PermissionListener {
    final SessionContentV3Activity activity;

    RecordPermissionListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void Failed() {
    }

    @Override
    public void Success() {
        // Playback is paused before any branch runs, so it is paused even when the MIME type is
        // rejected below.
        activity.pauseMusicPlayback();
        boolean preferStereo = AudioFormats.isHighQuality(this.activity);
        // For AMR, stereo uses recorder type 4 and mono uses type 3; for example, high quality on
        // gives type 4 with extension .amr.
        if ("audio/amr".equals(activity.audioMimeType)) {
            this.activity.recordPlayer.setRate(16384);
            int type = preferStereo ? 4 : 3;
            activity.soundRecorder.startRecording(type, activity.recordKeyBase, ".amr", preferStereo, activity.startTime);
        } else if ("audio/3gpp".equals(activity.audioMimeType)) {
            // On one device model, stereo is forced off for 3GPP whatever the quality setting.
            if (Build.MODEL.equals("HTC HD2")) {
                preferStereo = false;
            }
            activity.recordPlayer.setRate(163840);
            activity.soundRecorder.startRecording(1, activity.recordKeyBase, ".3gpp", preferStereo, activity.startTime);
        } else if ("audio/mp3".endsWith(activity.audioMimeType)) {
            activity.recordPlayer.setRate(22050);
            activity.soundRecorder.startRecording(10, activity.recordKeyBase, ".mp3", preferStereo, activity.startTime);
        } else {
            // Any other type throws before recording starts, so the output link below is never
            // set.
            throw new IllegalArgumentException("Invalid output file type requested");
        }
        // A start time of -1 skips linking the player to the recorder output.
        if (this.activity.startTime != -1) {
            activity.recordPlayer.setOutput(activity.soundRecorder.getOutput(), activity.startTime);
        }

    }
}

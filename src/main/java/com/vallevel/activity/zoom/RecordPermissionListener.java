/*
 * Reacts to the record-permission result. Failure does nothing. Success pauses music, then sets
 * the sound player rate and starts the recorder with a format id and file extension chosen by the
 * activity's audioMimeType.
 */
package com.vallevel.activity.zoom;

import android.os.Build;

import com.vallevel.standard.SoundRecorder.AudioFormats;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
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
        activity.pauseMusicPlayer();

        // useSpeaker comes from AudioFormats.isHighQuality and goes to startRecording. For AMR it
        // also picks format id 4 when true and 3 when false.
        boolean useSpeaker = AudioFormats.isHighQuality(activity);
        SoundRecorderController recorder;

        if ("audio/amr".equals(activity.audioMimeType)) {
            activity.soundPlayer.setRate(16384);
            int defaultId = useSpeaker ? 4 : 3;
            recorder = activity.soundRecorder;
            recorder.startRecording(defaultId, activity.audioKey, ".amr",
                    useSpeaker, activity.lastSaveTime);

        } else if ("audio/3gpp".equals(activity.audioMimeType)) {
            // One device model, matched on Build.MODEL, forces useSpeaker to false for 3GPP.
            if (Build.MODEL.equals("HTC HD2")) {
                useSpeaker = false;
            }

            activity.soundPlayer.setRate(163840);
            activity.soundRecorder.startRecording(1, activity.audioKey, ".3gpp",
                    useSpeaker, activity.lastSaveTime);

        } else {
            // A type the check rejects throws IllegalArgumentException before any rate is set or
            // any recording starts.
            if (!"audio/mp3".endsWith(activity.audioMimeType)) {
                throw new IllegalArgumentException("Invalid output file type requested");
            }

            activity.soundPlayer.setRate(22050);
            recorder = activity.soundRecorder;
            recorder.startRecording(10, activity.audioKey, ".mp3",
                    useSpeaker, activity.lastSaveTime);
        }

        // A lastSaveTime of -1 skips linking the player to the recorder's output. Any other value
        // passes the output and the time to setOutput.
        if (activity.lastSaveTime != -1L) {
            activity.soundPlayer.setOutput(activity.soundRecorder.getOutput(), activity.lastSaveTime);
        }
    }
}

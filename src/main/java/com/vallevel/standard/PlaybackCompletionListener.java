/*
 * Passes MediaPlayer's end-of-playback callback to the SoundRecorderController, which then
 * releases its player and sets its state back to idle.
 */
package com.vallevel.standard;

import android.media.MediaPlayer;

/** Tells the recorder controller that playback reached the end. */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final SoundRecorder.SoundRecorderController controller;

    PlaybackCompletionListener(SoundRecorder.SoundRecorderController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        controller.onPlaybackComplete();
    }
}

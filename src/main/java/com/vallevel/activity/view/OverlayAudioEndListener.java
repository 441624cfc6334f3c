package com.vallevel.activity.view;

import android.media.MediaPlayer;

/** Closes an answer overlay when its sound has played. */
class OverlayAudioEndListener implements MediaPlayer.OnCompletionListener {

    final OverlayView overlay;

    OverlayAudioEndListener(OverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // finish releases this player, so the player is not used after this call.
        overlay.finish();
    }
}

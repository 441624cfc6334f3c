package com.vallevel.activity.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer feedback shown over the whole screen: a picture (right or wrong) while a sound plays.
 * It closes itself when the sound ends (or after a short time without sound) and then tells its
 * callback.
 */
public class OverlayView extends FrameLayout {

    /** Told when the overlay closed by itself. */
    public interface Callback {
        void onOverlayFinished();
    }

    /** How long a picture without sound stays, in milliseconds. */
    static final long SHOW_MILLIS = 2000;

    /**
     * Every open overlay, across activities. Being listed marks an overlay as open; finish acts
     * only while it is.
     */
    static final List<OverlayView> shown = new ArrayList<>();

    final Callback callback;
    MediaPlayer player;

    OverlayView(Activity activity, Callback callback) {
        super(activity);
        this.callback = callback;
        // Alpha 96 of 255 dims the screen behind the picture.
        setBackgroundColor(Color.argb(96, 0, 0, 0));
    }

    /**
     * Shows the picture and plays the sound (paths of local files; either may be null). False when
     * neither file exists, so nothing is shown. Pictures take most of the width in portrait and
     * half of it in landscape.
     */
    public static boolean show(Activity activity, String imagePath, String audioPath, boolean isPortrait, Callback callback) {
        boolean hasImage = imagePath != null && new File(imagePath).exists();
        boolean hasAudio = audioPath != null && new File(audioPath).exists();
        if (!hasImage && !hasAudio) {
            return false;
        }
        OverlayView overlay = new OverlayView(activity, callback);
        if (hasImage) {
            ImageView image = new ImageView(activity);
            // Null when the file cannot be decoded; the image view then stays empty, but the
            // overlay still shows.
            Drawable drawable = Drawable.createFromPath(imagePath);
            image.setImageDrawable(drawable);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Multiplied before dividing. E.g. 1080 px wide: 864 px in portrait, 432 px in
            // landscape.
            int width = activity.getResources().getDisplayMetrics().widthPixels * (isPortrait ? 4 : 2) / 5;
            overlay.addView(image, new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Added last, so it lies over the whole content area.
        content.addView(overlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Listed before the sound starts, because finish only acts on listed overlays.
        shown.add(overlay);
        if (hasAudio) {
            try {
                overlay.player = new MediaPlayer();
                overlay.player.setDataSource(audioPath);
                overlay.player.setOnCompletionListener(new OverlayAudioEndListener(overlay));
                // prepare blocks until ready; a file that cannot be played throws here and falls
                // back to the timed close.
                overlay.player.prepare();
                overlay.player.start();
                // With sound, only completion (or hide) closes the overlay; no timer is set.
                return true;
            } catch (Exception e) {
                // The picture, if any, stays for SHOW_MILLIS; with no picture the dimmed screen
                // alone shows that long.
                overlay.releasePlayer();
            }
        }
        // Posted on the overlay, so it runs on the main thread after it is attached.
        overlay.postDelayed(new OverlayFinishRunnable(overlay), SHOW_MILLIS);
        return true;
    }

    /** Removes every overlay at once, without telling the callbacks (the screen is closing). */
    public static void clearAll() {
        // Copied because remove takes each overlay out of shown during the loop.
        for (OverlayView overlay : new ArrayList<>(shown)) {
            overlay.remove();
        }
    }

    public void hide() {
        // Closes the overlay as if it had ended, so the callback is told.
        finish();
    }

    void finish() {
        // The timer, completion and hide may all call this; only the first one removes the overlay
        // and tells the callback.
        if (shown.contains(this)) {
            remove();
            if (callback != null) {
                callback.onOverlayFinished();
            }
        }
    }

    void remove() {
        // Does not tell the callback; clearAll relies on that.
        shown.remove(this);
        releasePlayer();
        // Detached only if still attached, so calling remove twice is harmless.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    void releasePlayer() {
        if (player != null) {
            player.release();
        }
        // Nulled after release, so a second call does nothing.
        player = null;
    }
}

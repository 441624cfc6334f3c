package com.vallevel.gifview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays an animated GIF resource in a loop, scaled to fit the view.
 */
public class GifView extends View {

    /**
     * How the image shows while it decodes: wait for the whole image, show frames as they decode,
     * or show the first frame as a cover. The image is decoded at once here, so all three show it
     * straight away.
     */
    public enum GifImageType {
        WAIT_FINISH, SYNC_DECODER, COVER
    }

    GifImageType imageType = GifImageType.SYNC_DECODER;
    Movie movie;
    long startTime;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImageType(GifImageType type) {
        imageType = type;
    }

    public void setGifImage(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until an image with a positive width and height is set.
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        // A zero duration would make the modulo divide by zero, so 1000 ms is used instead.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // Elapsed time wraps at the duration, so the image loops. 2500 ms into a 1000 ms GIF draws
        // the frame at 500 ms.
        movie.setTime((int) ((SystemClock.uptimeMillis() - startTime) % duration));
        // The smaller ratio keeps the whole image inside the view. A 100x50 GIF in a 300x300 view
        // scales by 3, to 300x150.
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.scale(scale, scale);
        // Offsets are in unscaled units. Continuing the example, (100-100)/2 = 0 across and
        // (100-50)/2 = 25 down, which is 75 view pixels.
        movie.draw(canvas, (getWidth() / scale - movie.width()) / 2, (getHeight() / scale - movie.height()) / 2);
        canvas.restore();
        // Asking for the next frame on every draw keeps the animation running.
        invalidate();
    }
}

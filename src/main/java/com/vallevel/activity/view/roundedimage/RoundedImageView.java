/*
 * Draws in two steps. onDraw clips the canvas to the largest circle centred in the view and lets
 * ImageView draw the image inside it. It then removes the clip and strokes a ring with borderPaint
 * along the circle's edge.
 */
package com.vallevel.activity.view.roundedimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows its image cut to a circle with a coloured ring around it.
 */
@SuppressLint("AppCompatCustomView")
public class RoundedImageView extends ImageView {

    final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Path clipPath = new Path();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp turned into pixels by the screen density, e.g. 6 px at density 3.
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        // Colour 0 is fully transparent, so no ring shows until setBorderProgressColor gives one.
        borderPaint.setColor(0);
    }

    public void setBorderProgressColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // The path is rebuilt on each draw because the view size may have changed since the last
        // one.
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        // The radius is reduced by half the stroke width so the whole stroke lies inside the
        // circle: a 100 px view with a 6 px stroke draws radius 47, covering 44 to 50.
        canvas.drawCircle(cx, cy, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
    }
}

/*
 * Replaces TextView's normal drawing. onDraw measures the text, rotates the canvas about the view
 * centre and draws the same string at every point of a grid of rows and columns. super.onDraw is
 * never called, so the text shows only in these tiles.
 */
package com.vallevel.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Draws its text as a faint watermark, repeated in rotated rows over the whole view.
 */
@SuppressLint("AppCompatCustomView")
public class WaterMarkText extends TextView {

    public WaterMarkText(Context context) {
        super(context);
    }

    public WaterMarkText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            return;
        }
        android.text.TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // Alpha 40 of 255 keeps the tiles faint and overrides the alpha of the colour set just
        // above.
        paint.setAlpha(40);
        // Each tile advances by the text width plus two text sizes, leaving a gap between repeats;
        // rows are four text sizes apart.
        float textWidth = paint.measureText(text.toString()) + getTextSize() * 2;
        float rowHeight = getTextSize() * 4;
        // The grid spans twice the longer side so the rotated rows still cover the corners; e.g. a
        // 300×200 view gives size 600, so x and y run from -300 up to 600.
        int size = Math.max(getWidth(), getHeight()) * 2;
        canvas.save();
        canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
        for (float y = -size / 2f; y < size; y += rowHeight) {
            for (float x = -size / 2f; x < size; x += textWidth) {
                canvas.drawText(text.toString(), x, y, paint);
            }
        }
        canvas.restore();
    }
}

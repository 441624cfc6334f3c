/*
 * Builds, in code, a vertical panel with an optional row of colour swatches and a size bar.
 * SwatchClickListener and SizeBarListener call onColorPicked and onSizePicked, which relay each
 * choice to the ColorSizeListener.
 */
package com.vallevel.paint;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Pen settings panel: a row of colour swatches (for the pen) and a size bar. Each choice goes to
 * the listener at once.
 */
public class PaintPicker extends LinearLayout {

    public interface ColorSizeListener {
        void onColorChanged(int color);

        void onSizeChanged(int size);

        void onAlphaChanged(int alpha);
    }

    static final int[] COLORS = {0xFF000000, 0xFFFF3D00, 0xFFFFC107, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, 0xFFFFFFFF};
    static final int MAX_SIZE = 60;

    final ColorSizeListener listener;

    public PaintPicker(Context context, ColorSizeListener listener, int color, int size, boolean showColors) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        // 12 density-independent pixels converted to pixels; the same value also sets the swatch
        // height (three times it) and the swatch margins.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        if (showColors) {
            LinearLayout swatches = new LinearLayout(context);
            for (int swatchColor : COLORS) {
                View swatch = new View(context);
                swatch.setBackgroundColor(swatchColor);
                // Marks the swatch equal to the given colour as selected; when the colour is not
                // in COLORS, no swatch is marked.
                swatch.setSelected(swatchColor == color);
                swatch.setOnClickListener(new SwatchClickListener(this, swatchColor));
                // Zero width with weight 1 shares the row equally among the seven swatches.
                LayoutParams params = new LayoutParams(0, padding * 3, 1f);
                params.setMargins(padding / 4, 0, padding / 4, padding);
                swatches.addView(swatch, params);
            }
            addView(swatches);
        }
        SeekBar sizeBar = new SeekBar(context);
        sizeBar.setMax(MAX_SIZE);
        sizeBar.setProgress(size);
        sizeBar.setOnSeekBarChangeListener(new SizeBarListener(this));
        addView(sizeBar);
    }

    void onColorPicked(int color) {
        listener.onColorChanged(color);
    }

    void onSizePicked(int size) {
        // A bar at 0 is reported as size 1, so the pen never gets a zero width.
        listener.onSizeChanged(Math.max(1, size));
    }
}

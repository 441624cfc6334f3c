/*
 * Picker callback that applies pen colour and size only to sketchPaintView; the main and sub
 * canvases are left as they are.
 */
package com.vallevel.activity.zoom;

import com.vallevel.paint.PaintPicker;

/**
 * Pen colour and size picked for the sketch canvas.
 */
class SketchColorListener implements PaintPicker.ColorSizeListener {
    final SessionContentV3Activity activity;

    SketchColorListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onColorChanged(int color) {
        activity.sketchPaintView.setColor(color);
    }

    @Override
    public void onSizeChanged(int size) {
        activity.sketchPaintView.setSize(size);
    }

    /**
     * Alpha changes are ignored.
     */
    @Override
    public void onAlphaChanged(int alpha) {
    }
}

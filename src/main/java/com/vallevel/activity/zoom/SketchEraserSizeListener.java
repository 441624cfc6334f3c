/*
 * Picker callback that acts only on size changes, which it passes straight to
 * sketchPaintView.setEraserSize.
 */
package com.vallevel.activity.zoom;

import com.vallevel.paint.PaintPicker;

/**
 * Eraser size picked for the sketch canvas.
 */
class SketchEraserSizeListener implements PaintPicker.ColorSizeListener {
    final SessionContentV3Activity activity;

    SketchEraserSizeListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    /**
     * An eraser has no colour or alpha, so these two callbacks do nothing.
     */
    @Override
    public void onColorChanged(int color) {
    }

    @Override
    public void onSizeChanged(int size) {
        activity.sketchPaintView.setEraserSize(size);
    }

    @Override
    public void onAlphaChanged(int alpha) {
    }
}

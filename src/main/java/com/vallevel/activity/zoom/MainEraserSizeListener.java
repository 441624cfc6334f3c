/*
 * Picker callback that acts only on size changes, which it passes straight to
 * mainPaintView.setEraserSize.
 */
package com.vallevel.activity.zoom;

import com.vallevel.paint.PaintPicker;

/**
 * Eraser size picked for the main canvas.
 */
class MainEraserSizeListener implements PaintPicker.ColorSizeListener {
    final SessionContentV3Activity activity;

    MainEraserSizeListener(SessionContentV3Activity activity) {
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
        activity.mainPaintView.setEraserSize(size);
    }

    @Override
    public void onAlphaChanged(int alpha) {
    }
}

package com.vallevel.activity;

import com.vallevel.paint.PaintPicker;

/**
 * Sends the eraser size chosen in the picker to the paintSketchView; color and alpha do not apply to the eraser.
 */
class SketchEraserListener implements PaintPicker.ColorSizeListener {
    final SessionContentV3Activity activity;

    SketchEraserListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so colour changes from the picker are dropped.
     */
    @Override
    public void onColorChanged(int color) {
    }

    @Override
    public void onSizeChanged(int size) {
        // Only the sketch view's eraser changes; the sub paint view keeps its own eraser size.
        activity.paintSketchView.setEraserSize(size);
    }

    @Override
    public void onAlphaChanged(int alpha) {
    }
}

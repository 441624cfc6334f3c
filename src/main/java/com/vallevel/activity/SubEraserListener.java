package com.vallevel.activity;

import com.vallevel.paint.PaintPicker;

/**
 * Sends the eraser size chosen in the picker to the subPaintView; color and alpha do not apply to the eraser.
 */
class SubEraserListener implements PaintPicker.ColorSizeListener {
    final SessionContentV3Activity activity;

    SubEraserListener(SessionContentV3Activity activity) {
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
        // Only the sub paint view's eraser changes; the sketch view keeps its own eraser size.
        activity.subPaintView.setEraserSize(size);
    }

    @Override
    public void onAlphaChanged(int alpha) {
    }
}

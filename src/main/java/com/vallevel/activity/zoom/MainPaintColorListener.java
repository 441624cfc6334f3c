/*
 * Picker callback that applies each pen pick to both answer canvases, main first and then sub, so
 * both draw with the same colour and size.
 */
package com.vallevel.activity.zoom;

import com.vallevel.paint.PaintPicker;

/**
 * Pen colour and size picked for the answer canvases (main and sub alike).
 */
class MainPaintColorListener implements PaintPicker.ColorSizeListener {
    final SessionContentV3Activity activity;

    MainPaintColorListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onColorChanged(int color) {
        activity.mainPaintView.setColor(color);
        activity.subPaintView.setColor(color);
    }

    @Override
    public void onSizeChanged(int size) {
        activity.mainPaintView.setSize(size);
        activity.subPaintView.setSize(size);
    }

    /**
     * Alpha changes are ignored, so neither canvas gets them.
     */
    @Override
    public void onAlphaChanged(int alpha) {
    }
}

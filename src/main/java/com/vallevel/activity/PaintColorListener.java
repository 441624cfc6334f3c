package com.vallevel.activity;

import com.vallevel.paint.PaintPicker;

/**
 * Sends the pen colour and size chosen in the picker to both answer canvases (main and sub), so the
 * choice holds whichever pane is active; alpha changes do nothing.
 */
class PaintColorListener implements PaintPicker.ColorSizeListener {
    final SessionContentV3Activity activity;

    PaintColorListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        // Both canvases get the colour, so switching panes keeps the pen the user picked.
        activity.mainPaintView.setColor(color);
        activity.subPaintView.setColor(color);
    }

    @Override
    public void onSizeChanged(int size) {
        // The size goes to both canvases for the same reason as the colour.
        activity.mainPaintView.setSize(size);
        activity.subPaintView.setSize(size);
    }

    @Override
    public void onAlphaChanged(int alpha) {
    }
}

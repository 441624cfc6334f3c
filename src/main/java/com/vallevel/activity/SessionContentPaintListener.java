/*
 * Forwards color and size choices from the paint picker to the activity's sketch view; alpha
 * changes are received but have no effect.
 */
package com.vallevel.activity;

import com.vallevel.paint.PaintPicker;

class SessionContentPaintListener
    implements PaintPicker.ColorSizeListener {

    final SessionContentV3Activity activity;

    SessionContentPaintListener(
        SessionContentV3Activity scv) {
        activity = scv;
    }

    @Override
    public void onAlphaChanged(int i) {
    }

    @Override
    public void onColorChanged(int i) {
        activity.paintSketchView.setColor(i);
    }

    @Override
    public void onSizeChanged(int i) {
        activity.paintSketchView.setSize(i);
    }
}

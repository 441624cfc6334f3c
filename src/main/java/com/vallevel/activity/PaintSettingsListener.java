/*
 * Applies picker changes to the activity's paint view: a new size or colour is set first, then
 * setPen is called after each. Opacity changes take no action.
 */
package com.vallevel.activity;

import com.vallevel.paint.PaintPicker.ColorSizeListener;

class PaintSettingsListener implements ColorSizeListener {

    final EmptyActivity activity;

    PaintSettingsListener(EmptyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int width) {
        activity.paintView.setSize(width);
        activity.paintView.setPen();
    }

    @Override
    public void onColorChanged(int color) {
        activity.paintView.setColor(color);
        activity.paintView.setPen();
    }

    @Override
    public void onAlphaChanged(int opacity) {

    }
}

/*
 * Click handler bound to one fixed swatch colour, which it passes to the picker on each tap.
 */
package com.vallevel.paint;

import android.view.View;

/** Picks the colour of the tapped swatch. */
class SwatchClickListener implements View.OnClickListener {

    final PaintPicker picker;
    final int color;

    SwatchClickListener(PaintPicker picker, int color) {
        this.picker = picker;
        this.color = color;
    }

    @Override
    public void onClick(View v) {
        picker.onColorPicked(color);
    }
}

/*
 * Passes size bar changes on to the picker, skipping those not made by the user.
 */
package com.vallevel.paint;

import android.widget.SeekBar;

/** Picks the size set on the picker's size bar. */
class SizeBarListener implements SeekBar.OnSeekBarChangeListener {

    final PaintPicker picker;

    SizeBarListener(PaintPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set in code is not forwarded; only the user's drags reach the picker.
        if (fromUser) {
            picker.onSizePicked(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

package com.vallevel.paint;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog holding a PaintPicker: colours and size for the pen, or only the size for the eraser.
 */
public class ColorPickerDialog extends Dialog {

    public ColorPickerDialog(Context context, PaintPicker.ColorSizeListener listener, int color, int size, String title, boolean showColors) {
        super(context);
        setTitle(title);
        // With showColors false the picker holds only the size bar.
        setContentView(new PaintPicker(context, listener, color, size, showColors));
    }
}

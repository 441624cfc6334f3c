// Stands in for the SwitchButton widget library (kyleduo SwitchButton, here under the package name
// com.vallevel.switchbutton): a plain on/off switch.
package com.vallevel.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.vallevel.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The app's check box: a checkable view with its label beside the box.
 */
@SuppressLint("AppCompatCustomView")
public class EQLCheckBoxView extends CheckBox {

    public EQLCheckBoxView(Context context) {
        super(context);
    }

    public EQLCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Same as isChecked.
     */
    public boolean getChecked() {
        return isChecked();
    }

    /**
     * Sets the label shown beside the box.
     */
    public void setCheckBoxText(String text) {
        setText(text);
    }
}

/*
 * A Switch whose on and off labels each come from their own layout attribute, rTextOn and
 * rTextOff, and can be swapped together through ReplaceUtils. readAttributes derives one
 * replacement id per label and then calls applyReplaceContents(this). When that returns false,
 * each label falls back to its resource string, or to an empty string when its attribute was
 * absent. getReplaceResIds and setReplaceContents share one order: index 0 is the on label and
 * index 1 is the off label.
 */
package com.vallevel.activity.view.replace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

import com.vallevel.core.ReplaceUtils;
import com.vallevel.standard.activity.ResourceIds.Styleable;

@SuppressLint("AppCompatCustomView")
public class ReplaceSwitch extends Switch implements Replaceable{

    /**
     * 打开文字id
     */
    private int onTextResId = 0;
    /**
     * 打开文字对应的替换id
     */
    private int onReplaceResId = 0;
    /**
     * 关闭文字id
     */
    private int offTextResId = 0;
    /**
     * 关闭文字对应的替换id
     */
    private int offReplaceResId = 0;

    /**
     * Nothing is read here, so all four ids stay 0.
     */
    public ReplaceSwitch(Context context) {
        super(context);
    }

    public ReplaceSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public ReplaceSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs,Styleable.ReplaceText, defStyleAttr,
                        defStyleRes);

                onTextResId = a.getResourceId(Styleable.ReplaceText_rTextOn, 0);
                offTextResId = a.getResourceId(Styleable.ReplaceText_rTextOff, 0);

                a.recycle();
                // Both replacement ids are filled before applyReplaceContents(this), so
                // getReplaceResIds returns both during that call.
                onReplaceResId = ReplaceUtils.getReplaceStringId(onTextResId, getContext());
                offReplaceResId = ReplaceUtils.getReplaceStringId(offTextResId, getContext());
                boolean flag = ReplaceUtils.applyReplaceContents(this);
                if (!flag) {
                    // A missing attribute reads as 0, so it is checked before getString. For
                    // example, with rTextOn set and rTextOff absent, the on label gets the
                    // resource string and the off label becomes "".
                    if (onTextResId != 0) {
                        setTextOn(getContext().getString(onTextResId));
                    } else {
                        setTextOn("");
                    }
                    if (offTextResId != 0) {
                        setTextOff(getContext().getString(offTextResId));
                    } else {
                        setTextOff("");
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void setReplaceContents(String[] contents) {
        // contents must hold at least two entries: [0] for the on label and [1] for the off label.
        setTextOn(contents[0]);
        setTextOff(contents[1]);
    }

    @Override
    public int[] getReplaceResIds() {
        return new int[]{onReplaceResId, offReplaceResId};
    }

    public void setTextOffE(String offText){

        // If this returns true, offText is not applied.
        if (!ReplaceUtils.applyReplaceContents(this)) {
            setTextOff(offText);
        }
    }

    public void setTextOnE(String onText){

        // If this returns true, onText is not applied.
        if (!ReplaceUtils.applyReplaceContents(this)) {
            setTextOn(onText);
        }
    }
}

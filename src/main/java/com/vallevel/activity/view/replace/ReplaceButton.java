/*
 * A Button whose label comes from a layout resource id and can be swapped through ReplaceUtils.
 * The inflating constructors read the rText attribute, derive a replacement id from it, and then
 * pass this view to ReplaceUtils.applyReplaceContents. The button shows its own resource text only
 * when that call returns false. getReplaceResIds exposes the single replacement id, and
 * setReplaceContents puts the first given string on the label.
 */
package com.vallevel.activity.view.replace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.vallevel.core.ReplaceUtils;
import com.vallevel.standard.activity.ResourceIds.Styleable;

/**
 * 新的Replaceable控件ReplaceButton
 */
@SuppressLint("AppCompatCustomView")
public class  ReplaceButton extends Button implements Replaceable{

    /**
     * 替换id
     */
    private int replaceResId = 0;
    /**
     * 文字id
     */
    private int textResId = 0;


    /**
     * No attribute set is read here, so textResId and replaceResId both stay 0.
     */
    public ReplaceButton(Context context) {
        super(context);
    }

    public ReplaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public ReplaceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ReplaceText, defStyleAttr,
                        defStyleRes);
                textResId = a.getResourceId(Styleable.ReplaceText_rText, 0);
                a.recycle();
                // This is set before applyReplaceContents(this) runs, so getReplaceResIds already
                // returns the derived id during that call.
                replaceResId = ReplaceUtils.getReplaceStringId(textResId, getContext());
                boolean flag = ReplaceUtils.applyReplaceContents(this);
                if (!flag) {
                    setText(textResId);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int[] getReplaceResIds() {
        // Only one id is listed, and setReplaceContents reads contents[0] to match.
        return new int[]{replaceResId};
    }

    @Override
    public void setReplaceContents(String[] contents) {
        setText(contents[0]);
    }

    /**
     * 用于替换原系统代码的setText方法
     * @param text 文字内容
     */
    public void setTextE(String text){
        // A true result means the replacement was applied, and the passed text is not set.
        if (!ReplaceUtils.applyReplaceContents(this)){
            setText(text);
        }
    }

}

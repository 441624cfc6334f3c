/*
 * An EditText whose hint, rather than its text, can be swapped through ReplaceUtils. The rText
 * attribute becomes hintResId, ReplaceUtils derives a replacement id from it, and the hint from
 * that resource is set only when applyReplaceContents(this) returns false. setHintE applies the
 * same rule to hints set from code. setReplaceContents writes the first given string as the hint.
 */
package com.vallevel.activity.view.replace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.vallevel.core.ReplaceUtils;
import com.vallevel.standard.activity.ResourceIds.Styleable;

/**
 * 新的Replaceable控件ReplaceEditText
 */
@SuppressLint("AppCompatCustomView")
public class ReplaceEditText extends EditText implements Replaceable{

    /**
     * 替换id
     */
    private int replaceResId = 0;
    /**
     * 提示文字id
     */
    private int hintResId = 0;

    /**
     * No attributes are read on this path, so hintResId and replaceResId stay 0.
     */
    public ReplaceEditText(Context context) {
        super(context);
    }

    public ReplaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public ReplaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        if (attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ReplaceText, defStyleAttr,
                        defStyleRes);
                hintResId = a.getResourceId(Styleable.ReplaceText_rText, 0);
                // The TypedArray is released as soon as the id is read, and every later step uses
                // only hintResId.
                a.recycle();
                // This is derived before applyReplaceContents(this), so getReplaceResIds returns
                // it during that call.
                replaceResId = ReplaceUtils.getReplaceStringId(hintResId, getContext());
                boolean flag = ReplaceUtils.applyReplaceContents(this);
                if (!flag) {
                    setHint(hintResId);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int[] getReplaceResIds() {
        return new int[]{replaceResId};
    }


    /**
     * 用于替换原系统代码的setHint方法
     *
     * @param hint 提示文字
     */
    public void setHintE(String hint) {

        // If this returns true, the hint argument is ignored.
        if (!ReplaceUtils.applyReplaceContents(this)) {
            setHint(hint);
        }
    }

    @Override
    public void setReplaceContents(String[] contents) {
        // Only contents[0] is used, matching the single id from getReplaceResIds.
        setHint(contents[0]);
    }
}

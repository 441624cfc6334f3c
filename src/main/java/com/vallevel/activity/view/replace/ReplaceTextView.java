/*
 * A TextView whose text comes from a layout resource id and can be swapped through ReplaceUtils.
 * While the view is inflated, readAttributes stores the rText id and derives a replacement id from
 * it. It then passes this view to ReplaceUtils.applyReplaceContents and sets the resource text
 * only when that call returns false. setTextE applies the same rule to text set from code, and
 * setReplaceContents shows the first given string.
 */
package com.vallevel.activity.view.replace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallevel.core.ReplaceUtils;
import com.vallevel.standard.activity.ResourceIds.Styleable;

@SuppressLint("AppCompatCustomView")
public class ReplaceTextView extends TextView implements Replaceable{

    /**
     * 替换资源id
     */
    private int replaceResId = 0;
    /**
     * 文字id
     */
    private int textResId = 0;

    /**
     * Without an attribute set, both ids stay 0.
     */
    public ReplaceTextView(Context context) {
        super(context);
    }

    public ReplaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public ReplaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * 读入属性值
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 属性风格
     * @param defStyleRes 风格资源id
     */
    void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ReplaceText, defStyleAttr,
                        defStyleRes);

                // The id defaults to 0 when rText is absent from the layout.
                textResId = a.getResourceId(Styleable.ReplaceText_rText, 0);

                a.recycle();
                // This is derived before applyReplaceContents(this), so getReplaceResIds already
                // returns it during that call.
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
        // Only one id is listed, so setReplaceContents needs just contents[0].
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
        // A true result means the replacement took effect, and the passed text is not set.
        if (!ReplaceUtils.applyReplaceContents(this)){
            setText(text);
        }
    }

}

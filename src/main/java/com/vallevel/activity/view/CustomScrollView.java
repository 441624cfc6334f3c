/*
 * Extends ScrollView with one optional listener that receives the new horizontal and vertical
 * scroll offsets after each scroll change.
 */
package com.vallevel.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that reports every scroll position change to its listener.
 */
public class CustomScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollChanged(int l, int t);
    }

    /**
     * Null until set. Only one listener is kept, and setting another replaces it.
     */
    ScrollListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent's handling runs first, so the listener sees the view after ScrollView has
        // processed the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t);
        }
    }
}

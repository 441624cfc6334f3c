package com.vallevel.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holder of the scroll-tracking layout types used around the session lists.
 */
public final class ObservableScrollView {

    /**
     * Not instantiable; this class only holds the nested types.
     */
    private ObservableScrollView() {
    }

    /**
     * Frame layout that wraps a scrolling list; its children get the touch events as usual.
     */
    public static class TouchInterceptionFrameLayout extends FrameLayout {

        public TouchInterceptionFrameLayout(Context context) {
            super(context);
        }

        public TouchInterceptionFrameLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public static final class ViewLayoutUtils {

        private ViewLayoutUtils() {
        }

        /** Runs the runnable once, after the view's next layout pass. */
        public static void addOnGlobalLayoutListener(View view, Runnable runnable) {
            // The listener removes itself on its first call, so the runnable runs once even when
            // layout passes repeat. The view is held until then.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new OneShotGlobalLayoutListener(view, runnable));
        }
    }
}

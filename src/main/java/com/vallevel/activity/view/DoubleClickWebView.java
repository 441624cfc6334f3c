/*
 * Wraps a WebView in a frame and passes every touch event through a GestureDetector first. When
 * the detector reports a double tap through DoubleTapListener, that event is consumed here and
 * never reaches the web view.
 */
package com.vallevel.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Holds a web view and keeps double taps from reaching it, so a double tap does not zoom the page.
 */
public class DoubleClickWebView extends FrameLayout {

    final GestureDetector gestureDetector;
    boolean doubleTapped;
    WebView webView;

    public DoubleClickWebView(Context context) {
        this(context, null);
    }

    public DoubleClickWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
        // A view can have only one parent, so the web view is detached from any earlier parent
        // before it is added here to fill the frame.
        if (webView.getParent() != null) ((ViewGroup) webView.getParent()).removeView(webView);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void onDoubleTap() {
        doubleTapped = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reset for each event. onTouchEvent calls back onDoubleTap before it returns, so the flag
        // tells whether this very event completed a double tap.
        doubleTapped = false;
        gestureDetector.onTouchEvent(event);
        if (doubleTapped) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}

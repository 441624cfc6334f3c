package com.vallevel.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebView;

import java.util.List;

/**
 * Keeps a screen's content above the soft keyboard: while the visible part of the window is
 * shorter than the window (the keyboard is up), the host's content view is made as tall as the
 * visible part; when the keyboard goes away the content view gets its own height back.
 */
public class KeyboardResizer implements ViewTreeObserver.OnGlobalLayoutListener {

    /** A screen that the resizer works on. */
    public interface ResizeHost {
        WebView getWebView();

        Window getWindow2();

        List<WebView> getWebViews();

        View getContentView();
    }

    private final ResizeHost host;
    private final View content;
    private final int originalHeight;
    private int lastVisibleHeight;

    private KeyboardResizer(ResizeHost host) {
        this.host = host;
        this.content = host.getContentView();
        // This stores the layout parameter so it can be restored. It may be MATCH_PARENT or
        // WRAP_CONTENT rather than a measured height.
        this.originalHeight = content.getLayoutParams().height;
    }

    /** Starts following the keyboard of the host's window. */
    public static void attach(ResizeHost host) {
        // Without a content view, nothing is attached.
        if (host.getContentView() == null) {
            return;
        }
        KeyboardResizer resizer = new KeyboardResizer(host);
        host.getWindow2().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(resizer);
    }

    @Override
    public void onGlobalLayout() {
        View decor = host.getWindow2().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int visibleHeight = visible.bottom - visible.top;
        // Global layout fires often, so only a change in visible height is acted on. This also
        // stops the requestLayout() below from looping.
        if (visibleHeight == lastVisibleHeight) {
            return;
        }
        lastVisibleHeight = visibleHeight;
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // A visible part shorter than three quarters of the window means the keyboard is up.
        if (visibleHeight < decor.getHeight() * 3 / 4) {
            int[] location = new int[2];
            content.getLocationInWindow(location);
            // The content reaches from its top down to the keyboard's top. For example, with a
            // 1920 px window the threshold is 1440, and a visible bottom of 1200 with the content
            // top at 200 gives 1000. The height is never negative.
            params.height = Math.max(0, visible.bottom - location[1]);
        } else {
            // When the keyboard goes away, the stored layout height comes back.
            params.height = originalHeight;
        }
        content.requestLayout();
    }
}

package com.vallevel.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layout with a side drawer (the slide-in menu) that covers the whole content when open. The
 * drawer is one of its children, named in each call; it is shown and hidden at once. The lock
 * mode (0 unlocked, 1 locked closed, 2 locked open, as in DrawerLayout) governs only user swipes,
 * which this layout does not take, so it is kept for callers.
 */
public class FullDrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    /** A DrawerListener whose methods do nothing until overridden. */
    public abstract static class SimpleDrawerListener implements DrawerListener {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    }

    /**
     * At most one listener; null stops the calls.
     */
    DrawerListener drawerListener;
    int lockMode;

    public FullDrawerLayout(Context context) {
        super(context);
    }

    public FullDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        drawerListener = listener;
    }

    public void setDrawerLockMode(int mode) {
        lockMode = mode;
    }

    public boolean isDrawerOpen(View drawer) {
        // Only VISIBLE counts as open; INVISIBLE and GONE count as closed.
        return drawer.getVisibility() == VISIBLE;
    }

    /**
     * animate is ignored; the drawer appears at once. Opening an open drawer does nothing and
     * tells no listener.
     */
    public void showDrawer(View drawer, boolean animate) {
        if (isDrawerOpen(drawer)) {
            return;
        }
        drawer.setVisibility(VISIBLE);
        // Raised above the content, which it covers while open.
        drawer.bringToFront();
        if (drawerListener != null) {
            // Listeners get one slide at offset 1 and then opened; onDrawerStateChanged is never
            // called.
            drawerListener.onDrawerSlide(drawer, 1f);
            drawerListener.onDrawerOpened(drawer);
        }
    }

    /**
     * animate is ignored here too. Closing a closed drawer does nothing.
     */
    public void closeDrawer(View drawer, boolean animate) {
        if (!isDrawerOpen(drawer)) {
            return;
        }
        // GONE, so the closed drawer takes no layout space.
        drawer.setVisibility(GONE);
        if (drawerListener != null) {
            // Offset 0 and then closed, mirroring showDrawer.
            drawerListener.onDrawerSlide(drawer, 0f);
            drawerListener.onDrawerClosed(drawer);
        }
    }
}

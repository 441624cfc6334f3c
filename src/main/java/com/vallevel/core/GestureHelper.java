package com.vallevel.core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into a page action for the listener: 0 up, 1 down, 2 next (fling to the left),
 * 3 previous (fling to the right).
 */
public class GestureHelper extends GestureDetector.SimpleOnGestureListener {
    /** Shortest fling, in pixels, that counts. */
    static final int MIN_DISTANCE = 100;

    final Context context;
    final IndexSelectListener listener;

    public GestureHelper(Context context, IndexSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public GestureDetector createDetector() {
        return new GestureDetector(context, this);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Some flings come without a start event; they are left unconsumed.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // The larger axis decides, and an exact diagonal counts as horizontal.
        if (Math.abs(dx) >= Math.abs(dy)) {
            // A 150 px fling to the left gives 2. An 80 px fling gives nothing and is not
            // consumed.
            if (Math.abs(dx) < MIN_DISTANCE) {
                return false;
            }
            listener.onIndexSelected(dx < 0 ? 2 : 3);
        } else {
            if (Math.abs(dy) < MIN_DISTANCE) {
                return false;
            }
            listener.onIndexSelected(dy < 0 ? 0 : 1);
        }
        return true;
    }

    public interface IndexSelectListener {
        void onIndexSelected(int action);
    }
}

package com.vallevel.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the top bar of the course book list hides the soft keyboard; the touch goes on.
 */
class TopTouchListener implements View.OnTouchListener {

    final CourseBookListFragment fragment;

    TopTouchListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        fragment.hideKeyboard();
        // False leaves the touch unconsumed, so the bar and views below still get it.
        return false;
    }
}

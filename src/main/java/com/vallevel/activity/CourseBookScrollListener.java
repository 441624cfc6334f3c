/*
 * On every scroll change, shows one of two scroll-down indicators and fades both by the active
 * one's vertical position on screen.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.CustomScrollView;

class CourseBookScrollListener
    implements CustomScrollView.ScrollListener {

    final CourseBookInfoActivity activity;

    CourseBookScrollListener(CourseBookInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onScrollChanged(int l, int t) {
        // Called before reading screen coordinates, so any position change it makes is in place
        // for the comparison below.
        activity.updateScrollDownPosition();
        int xy1[] = new int[2];
        activity.activeScrollDown.getLocationOnScreen(xy1);
        int xy2[] = new int[2];
        activity.floatScrollDown.getLocationOnScreen(xy2);
        // When the active indicator sits lower on screen than the floating one, the floating one
        // is shown instead; otherwise the active one is shown.
        if (xy1[1] > xy2[1]) {
            activity.activeScrollDown.setVisibility(View.INVISIBLE);
            activity.floatScrollDown.setVisibility(View.VISIBLE);
        } else {
            activity.activeScrollDown.setVisibility(View.VISIBLE);
            activity.floatScrollDown.setVisibility(View.INVISIBLE);
        }
        // Alpha is the active indicator's screen y over screenHeight, clamped to 0..1: y=480 with
        // screenHeight 1920 gives 0.25, and y=2400 clamps to 1.
        float alpha = xy1[1] * 1F / activity.screenHeight;
        if (alpha > 1F)
            alpha = 1F;
        else if (alpha < 0F)
            alpha = 0F;
        activity.activeScrollDown.setAlpha(alpha);
        activity.floatScrollDown.setAlpha(alpha);
    }
}

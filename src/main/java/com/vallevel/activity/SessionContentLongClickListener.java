/*
 * On a long press, the pressed view starts a drag: the view itself is hidden, a shadow of it is
 * dragged instead, and haptic feedback plays.
 */
package com.vallevel.activity;

import android.os.Build;
import android.view.HapticFeedbackConstants;
import android.view.View;

class SessionContentLongClickListener implements View.OnLongClickListener {

    private final SessionContentV3Activity activity;

    SessionContentLongClickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // Hidden so only the drag shadow shows; the drop listener later sets alpha back to 1 on
        // the full-screen-off button.
        view.setAlpha(0f);
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
        // startDragAndDrop replaces the older startDrag from API 24 (N); both calls get no clip
        // data, no local state and no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.startDragAndDrop(null, shadowBuilder, null, 0);
        } else {
            view.startDrag(null, shadowBuilder, null, 0);
        }
        // FLAG_IGNORE_GLOBAL_SETTING makes the vibration play even if the system setting for
        // haptic feedback is off.
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}

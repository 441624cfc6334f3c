/*
 * Drop listener that moves the activity's full-screen-off button to the drop point inside its
 * layout.
 */
package com.vallevel.activity;

import android.view.DragEvent;
import android.view.View;

import com.vallevel.core.DraggableViews;

class SessionContentDragListener implements View.OnDragListener {

    private final SessionContentV3Activity activity;

    SessionContentDragListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // Restores full opacity, undoing the alpha of 0 that the long-click listener sets when
            // the drag starts.
            this.activity.fullScreenOffBtn.setAlpha(1f);
            DraggableViews.moveWithinParent(this.activity.fullScreenOffBtn, this.activity.fullScreenOffLayout, (int)event.getX(), (int)event.getY());
        }
        // Returning true for every action keeps this view receiving the drag's later events,
        // including the drop.
        return true;
    }

}

package com.vallevel.activity.zoom;

import android.view.View;

/**
 * The close mark of a picture slot asks to remove the picture at that index.
 */
class ImageCloseClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final int index;

    /**
     * The index is fixed at construction, so the listener keeps its old index if the slots shift.
     */
    ImageCloseClickListener(SessionContentV3Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
    @Override
    public void onClick(View view) {
        activity.confirmRemoveImage(index);
    }
}

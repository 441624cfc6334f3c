package com.vallevel.activity;

import android.view.View;

/**
 * The close button of one file slot asks to remove that file.
 */
class FileCloseClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final int index;

    /**
     * The slot index is fixed when the listener is made. The activity asks for confirmation before
     * it removes that slot.
     */
    FileCloseClickListener(SessionContentV3Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.confirmRemoveFile(index);
    }
}

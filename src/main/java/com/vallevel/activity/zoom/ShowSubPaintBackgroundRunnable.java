/*
 * Runnable that passes a bitmap to the activity's static runSuperShowSubPaintBackground when it is
 * run.
 */
package com.vallevel.activity.zoom;

import android.graphics.Bitmap;

class ShowSubPaintBackgroundRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    /**
     * Kept by reference, not copied, until the run hands it on.
     */
    final Bitmap bitmap;

    ShowSubPaintBackgroundRunnable(SessionContentV3Activity_ activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperShowSubPaintBackground(activity, bitmap);
    }
}

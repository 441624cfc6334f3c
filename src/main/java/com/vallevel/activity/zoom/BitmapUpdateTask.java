/*
 * Runnable that holds a bitmap and, when run, passes it with the activity to the static
 * runSuperShowMainPaintBackground helper, so the call can be deferred until run.
 */
package com.vallevel.activity.zoom;

import android.graphics.Bitmap;

class BitmapUpdateTask implements Runnable {
    final SessionContentV3Activity_ activity;
    final Bitmap bitmap;

    BitmapUpdateTask(SessionContentV3Activity_ activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperShowMainPaintBackground(this.activity, this.bitmap);
    }
}

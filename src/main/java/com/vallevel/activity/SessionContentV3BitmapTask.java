/*
 * Runnable that holds a SessionContentV3Activity_ and a bitmap, and when run passes both to
 * SessionContentV3Activity_.callSuperShowSubPaintBackground.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;

class SessionContentV3BitmapTask implements Runnable {

    final SessionContentV3Activity_ activity;
    final Bitmap bitmap;

    SessionContentV3BitmapTask(SessionContentV3Activity_ activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.callSuperShowSubPaintBackground(activity, bitmap);
    }

}

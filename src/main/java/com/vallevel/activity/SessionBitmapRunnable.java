/*
 * Runnable that, when run, passes the held bitmap to the static
 * SessionContentV3Activity_.callSuperShowMainPaintBackground for the held activity.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;

class SessionBitmapRunnable
    implements Runnable
{

    final SessionContentV3Activity_ activity;
    final Bitmap bitmap;

    SessionBitmapRunnable(SessionContentV3Activity_ sessioncontentv3activity_, Bitmap bitmap1)
    {
        activity = sessioncontentv3activity_;
        bitmap = bitmap1;
    }

    @Override
    public void run()
    {
        SessionContentV3Activity_.callSuperShowMainPaintBackground(activity, bitmap);
    }
}

/*
 * Image loading listener for the session content activity. It dismisses the activity's progress
 * indicator when a load completes or fails, and does nothing when a load starts or is cancelled.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SessionImageLoadListener
    implements ImageLoadingListener
{

    final SessionContentV3Activity activity;

    SessionImageLoadListener(SessionContentV3Activity sessioncontentv3activity)
    {
        activity = sessioncontentv3activity;
    }

    @Override
    public void onLoadingCancelled(String s, View view)
    {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        activity.dismiss_progress();
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason)
    {
        // A failed load dismisses progress the same way a completed one does, whatever the fail
        // reason.
        activity.dismiss_progress();
    }

    @Override
    public void onLoadingStarted(String s, View view)
    {
    }
}

/*
 * Falls back to a bundled image when an avatar fails to load: on failure, both headImageView and
 * slideHeadImage on the activity get the avatar drawable, whatever view the failed request was
 * for. The cancel, start and completion callbacks do nothing, so a successful load is left as the
 * loader shows it.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.vallevel.standard.activity.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarFallbackImageListener
    implements ImageLoadingListener
{

    final SessionContentV3Activity activity;

    AvatarFallbackImageListener(SessionContentV3Activity sessionactivity)
    {
        activity = sessionactivity;
    }

    @Override
    public void onLoadingCancelled(String s, View view)
    {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason)
    {
        activity.imageLoader.displayImage((new StringBuilder("drawable://")).append(R.drawable.avatar).toString(), activity.headImageView);
        activity.imageLoader.displayImage((new StringBuilder("drawable://")).append(R.drawable.avatar).toString(), activity.slideHeadImage);
    }

    @Override
    public void onLoadingStarted(String s, View view)
    {
    }
}

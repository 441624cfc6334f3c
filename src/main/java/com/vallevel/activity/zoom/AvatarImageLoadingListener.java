package com.vallevel.activity.zoom;

import android.graphics.Bitmap;
import android.view.View;

import com.vallevel.standard.activity.ResourceIds.DrawableIds2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image listener that uses the default avatar if the head image fails to load.
 */
class AvatarImageLoadingListener implements ImageLoadingListener {
    final SessionContentV3Activity activity;

    AvatarImageLoadingListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        // Both head image views get the fallback, so they stay the same.
        activity.imageLoader.displayImage("drawable://" + DrawableIds2.avatar, activity.headImage);
        activity.imageLoader.displayImage("drawable://" + DrawableIds2.avatar, activity.slideHeadImage);
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
    }
}

/*
 * Listener for avatar loads in which only a failed load has an effect: it puts the built-in avatar
 * drawable into both the header image and the slide header image, and the other callbacks are
 * empty.
 */
package com.vallevel.activity.zoom;

import android.graphics.Bitmap;
import android.view.View;

import com.vallevel.standard.activity.ResourceIds.DrawableIds2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarImageLoadingListener implements ImageLoadingListener {
    final SessionContentV3Activity activity;

    AvatarImageLoadingListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
        activity.imageLoader.displayImage("drawable://" + DrawableIds2.avatar, activity.headImage);
        activity.imageLoader.displayImage("drawable://" + DrawableIds2.avatar, activity.slideHeadImage);
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
    }
}

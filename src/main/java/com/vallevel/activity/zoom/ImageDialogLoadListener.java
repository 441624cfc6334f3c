/*
 * Listens to the image loader for the picture shown in the dialog, and hides the activity's
 * loading indicator once loading completes or fails.
 */
package com.vallevel.activity.zoom;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The picture in the dialog loaded or failed: the loading indicator goes.
 */
class ImageDialogLoadListener implements ImageLoadingListener {
    final SessionContentV3Activity activity;

    ImageDialogLoadListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    /**
     * The start of loading needs no action here.
     */
    @Override
    public void onLoadingStarted(String uri, View view) {
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        activity.getBaseHelper().hideLoading();
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
        activity.getBaseHelper().hideLoading();
    }

    /**
     * Cancellation leaves the indicator as it is; only completion and failure hide it.
     */
    @Override
    public void onLoadingCancelled(String uri, View view) {
    }
}

/*
 * Keeps the activity's loading indicator in step with one image load. It shows the indicator when
 * loading starts and hides it on completion, cancellation or failure. A failure also shows a toast
 * saying nothing was loaded.
 */
package com.vallevel.activity.zoom;

import android.graphics.Bitmap;
import android.view.View;

import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadProgressListener implements ImageLoadingListener {
    final SessionContentV3Activity activity;

    ImageLoadProgressListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
        this.activity.getBaseHelper().hideLoading();
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        this.activity.getBaseHelper().hideLoading();
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
        this.activity.getBaseHelper().hideLoading();
        this.activity.getBaseHelper().showToast(this.activity.getString(StringIds.message_loading_empty), 0);
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
        // The label is a one-based position over the content count; cachedScale 0 with 5 content
        // items shows 1/5.
        this.activity.getBaseHelper().showLoading("", String.valueOf(this.activity.cachedScale.intValue() + 1) + "/" + String.valueOf(this.activity.contentItems.size()));
    }
}

/*
 * Shows and hides the progress indicator around an image load on the session content screen. A
 * failed load hides progress and shows a loading-empty toast. Completion and cancellation only
 * hide it.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SessionContentImageListener implements ImageLoadingListener {

    final SessionContentV3Activity activity;

    SessionContentImageListener(SessionContentV3Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        // The progress text is the one-based item number over the item count, so an ebookIndex of
        // 2 with 10 contentItems shows 3/10.
        activity.getBaseHelper().showProgress("", String.valueOf(activity.ebookIndex + 1) + "/" + String.valueOf(activity.contentItems.size()));
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        activity.getBaseHelper().hideProgress();
        activity.getBaseHelper().showToast(activity.getString(StringIds.message_loading_empty), 0);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        activity.getBaseHelper().hideProgress();
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        activity.getBaseHelper().hideProgress();
    }
}

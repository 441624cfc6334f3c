package com.vallevel.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.School2;

import cz.msebera.android.httpclient.Header;

/**
 * Loads the logo of the student's school and shows it once the picture has arrived; a school
 * without a logo, or a failed request, leaves the logo hidden.
 */
class SchoolLogoResultCallback extends SimpleImageLoadingListener implements ResponseCallback {

    final PublicSessionListActivity activity;

    SchoolLogoResultCallback(PublicSessionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // Only fields marked @Expose are read, and the body is decoded with the platform charset.
        School2 school = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson(new String(response), School2.class);
        // A null parse result or an empty logo ends here, and the logo stays hidden.
        if (school != null && !AppUtils.isEmpty(school.getLogo())) {
            // This object is also the image listener, so the finished picture comes back to
            // onLoadingComplete.
            EQLApplication.getInstance().getImageLoader().loadImage(AppUtils.getImageUrl(school.getLogo()), this);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.showSchoolLogo(loadedImage);
    }
}

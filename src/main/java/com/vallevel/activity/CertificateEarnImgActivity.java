/*
 * On init, makes the progress bar visible and asks the application's image loader to show imageUrl
 * in earnImage. It passes a CertificateEarnImageListener built on this activity. onImageLoaded
 * hides the progress bar and onClose finishes the activity.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the picture of an earned certificate (the imgUrl extra), with a progress bar until it has
 * loaded or failed; the close button leaves.
 */
@EActivity(R.layout.certificate_earn_img)
public class CertificateEarnImgActivity extends BaseActivity {
    @ViewById(R.id.earnImg)
    ImageView earnImage;
    @ViewById(R.id.progressBarBody)
    LinearLayout progressBarBody;
    @ViewById(R.id.closeBtn)
    ImageButton closeButton;

    /**
     * Image address taken from the intent extra under the imgUrl key.
     */
    @Extra("imgUrl")
    String imageUrl;

    @Override
    public void InitImpl() {
        loadCertificateImage();
    }

    @UiThread
    void loadCertificateImage() {
        progressBarBody.setVisibility(View.VISIBLE);
        EQLApplication.getInstance().getImageLoader().displayImage(imageUrl, earnImage, new CertificateEarnImageListener(this));
    }

    void onImageLoaded() {
        progressBarBody.setVisibility(View.GONE);
    }

    void onClose() {
        finish();
    }
}

package com.vallevel.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Finishes the certificate screen whether the image loaded or failed; both outcomes call
 * onImageLoaded.
 */
class CertificateEarnImageListener implements ImageLoadingListener {
  final CertificateEarnImgActivity activity;

  CertificateEarnImageListener(CertificateEarnImgActivity paramCertificateEarnImgActivity) {
    this.activity = paramCertificateEarnImgActivity;
  }

  public void onLoadingCancelled(String paramString, View paramView) { }

  public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
    this.activity.onImageLoaded();
  }

  public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason) {
    this.activity.onImageLoaded();
  }

  public void onLoadingStarted(String paramString, View paramView) { }
}

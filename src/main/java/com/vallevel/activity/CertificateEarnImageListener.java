/*
 * Forwards image-load results from Universal Image Loader to the certificate activity. Both
 * success and failure call onImageLoaded, so the activity continues either way.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CertificateEarnImageListener implements ImageLoadingListener {
  final CertificateEarnImgActivity activity;

  CertificateEarnImageListener(CertificateEarnImgActivity activity) {
    this.activity = activity;
  }

  /**
   * Cancellation does not reach onImageLoaded.
   */
  public void onLoadingCancelled(String uri, View view) { }

  /**
   * The loaded bitmap itself is not used here.
   */
  public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
    this.activity.onImageLoaded();
  }

  public void onLoadingFailed(String uri, View view, FailReason failReason) {
    this.activity.onImageLoaded();
  }

  public void onLoadingStarted(String uri, View view) { }
}

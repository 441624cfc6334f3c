package com.vallevel.activity;

/**
 * Runnable that passes the captured parameter to the fragment's loadKey.
 */
class PublicFragmentLoadTask implements Runnable {
  final  PublicFragment_ fragment;
  final  String           val$param;

  PublicFragmentLoadTask(PublicFragment_ paramPublicFragment_, String paramString) {
    this.fragment = paramPublicFragment_;
    this.val$param = paramString;
  }

  public void run() {
    this.fragment.loadKey(this.val$param);
  }
}

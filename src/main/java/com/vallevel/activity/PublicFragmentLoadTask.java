package com.vallevel.activity;

/**
 * Runnable that passes the captured parameter to the fragment's showToast.
 */
class PublicFragmentLoadTask implements Runnable {
  final  PublicFragment_ fragment;
  final  String           val$param;

  PublicFragmentLoadTask(PublicFragment_ paramPublicFragment_, String paramString) {
    this.fragment = paramPublicFragment_;
    this.val$param = paramString;
  }

  public void run() {
    PublicFragment_.access$12000(this.fragment, this.val$param);
  }
}

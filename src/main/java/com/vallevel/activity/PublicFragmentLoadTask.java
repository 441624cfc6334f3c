package com.vallevel.activity;

/**
 * Runnable that passes the captured parameter to the fragment's showToast.
 */
class PublicFragmentLoadTask implements Runnable {
  final  PublicFragment_ fragment;
  final  String           val$param;

  PublicFragmentLoadTask(PublicFragment_ fragment, String param) {
    this.fragment = fragment;
    this.val$param = param;
  }

  public void run() {
    PublicFragment_.runSuperShowToast(this.fragment, this.val$param);
  }
}

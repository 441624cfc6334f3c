package com.vallevel.activity;

/**
 * Runnable that passes the captured parameter to the fragment's showToast.
 */
class PublicFragmentLoadTask implements Runnable {
  final  PublicFragment_ fragment;
  final  String           param;

  PublicFragmentLoadTask(PublicFragment_ fragment, String param) {
    this.fragment = fragment;
    this.param = param;
  }

  public void run() {
    PublicFragment_.runSuperShowToast(this.fragment, this.param);
  }
}

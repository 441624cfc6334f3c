package com.vallevel.activity;

/**
 * Runnable that passes the captured key and parameter to the fragment's showDelayedMessage.
 */
class PublicFragmentStringTask implements Runnable {
  final  PublicFragment_ fragment;
  final  String    val$key;
  final  String    val$param;

  PublicFragmentStringTask(PublicFragment_ paramPublicFragment_, String paramString1, String paramString2) {
    this.fragment = paramPublicFragment_;
    this.val$key = paramString1;
    this.val$param = paramString2;
  }

  public void run() {
    PublicFragment_.access$11100(this.fragment, this.val$key, this.val$param);
  }
}

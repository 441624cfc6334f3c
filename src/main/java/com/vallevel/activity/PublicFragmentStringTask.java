package com.vallevel.activity;

/**
 * Runnable that passes the captured key and parameter to the fragment's showDelayedMessage.
 */
class PublicFragmentStringTask implements Runnable {
  final  PublicFragment_ fragment;
  final  String    val$key;
  final  String    val$param;

  PublicFragmentStringTask(PublicFragment_ fragment, String key, String param) {
    this.fragment = fragment;
    this.val$key = key;
    this.val$param = param;
  }

  public void run() {
    PublicFragment_.runSuperShowDelayedMessage(this.fragment, this.val$key, this.val$param);
  }
}

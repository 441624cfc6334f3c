package com.vallevel.activity;

/**
 * Runnable that passes the captured key and parameter to the fragment's showDelayedMessage.
 */
class PublicFragmentStringTask implements Runnable {
  final  PublicFragment_ fragment;
  final  String    key;
  final  String    param;

  PublicFragmentStringTask(PublicFragment_ fragment, String key, String param) {
    this.fragment = fragment;
    this.key = key;
    this.param = param;
  }

  public void run() {
    PublicFragment_.runSuperShowDelayedMessage(this.fragment, this.key, this.param);
  }
}

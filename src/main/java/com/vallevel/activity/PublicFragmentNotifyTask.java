package com.vallevel.activity;

import com.vallevel.domain.Session2;

/**
 * Runnable that passes the added flag, lecture and path to the fragment's startDownloadOrLogin.
 */
class PublicFragmentNotifyTask implements Runnable {
  final PublicFragment_ fragment;
  final boolean   val$added;
  final Session2      val$lecture;
  final String    val$path;

  PublicFragmentNotifyTask(PublicFragment_ fragment, boolean added, Session2 lecture, String path) {
    this.fragment = fragment;
    this.val$added = added;
    this.val$lecture = lecture;
    this.val$path = path;
  }

  public void run() {
    PublicFragment_.runSuperStartDownloadOrLogin(this.fragment, this.val$added, this.val$lecture, this.val$path);
  }
}

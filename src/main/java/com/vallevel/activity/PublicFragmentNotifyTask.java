package com.vallevel.activity;

import com.vallevel.domain.Session2;

/**
 * Runnable that passes the added flag, lecture and path to the fragment's startDownloadOrLogin.
 */
class PublicFragmentNotifyTask implements Runnable {
  final PublicFragment_ fragment;
  final boolean   added;
  final Session2      lecture;
  final String    path;

  PublicFragmentNotifyTask(PublicFragment_ fragment, boolean added, Session2 lecture, String path) {
    this.fragment = fragment;
    this.added = added;
    this.lecture = lecture;
    this.path = path;
  }

  public void run() {
    PublicFragment_.runSuperStartDownloadOrLogin(this.fragment, this.added, this.lecture, this.path);
  }
}

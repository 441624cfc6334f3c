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

  PublicFragmentNotifyTask(PublicFragment_ paramPublicFragment_, boolean paramBoolean, Session2 paramSession2, String paramString) {
    this.fragment = paramPublicFragment_;
    this.val$added = paramBoolean;
    this.val$lecture = paramSession2;
    this.val$path = paramString;
  }

  public void run() {
    PublicFragment_.access$11700(this.fragment, this.val$added, this.val$lecture, this.val$path);
  }
}

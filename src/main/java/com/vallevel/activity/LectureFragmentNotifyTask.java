package com.vallevel.activity;

import com.vallevel.domain.Session2;

/**
 * Runnable that passes the added flag, lecture and path to the fragment's onSessionResult.
 */
class LectureFragmentNotifyTask implements Runnable {
  final LectureFragment_ fragment;
  final boolean     val$added;
  final Session2        val$lecture;
  final String      val$path;

  LectureFragmentNotifyTask(LectureFragment_ fragment, boolean added, Session2 lecture, String path) {
    this.fragment = fragment;
    this.val$added = added;
    this.val$lecture = lecture;
    this.val$path = path;
  }

  public void run() {
    LectureFragment_.runSuperOnSessionResult(this.fragment, this.val$added, this.val$lecture, this.val$path);
  }
}

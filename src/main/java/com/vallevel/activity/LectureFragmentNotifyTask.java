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

  LectureFragmentNotifyTask(LectureFragment_ paramLectureFragment_, boolean paramBoolean, Session2 paramSession2, String paramString) {
    this.fragment = paramLectureFragment_;
    this.val$added = paramBoolean;
    this.val$lecture = paramSession2;
    this.val$path = paramString;
  }

  public void run() {
    LectureFragment_.runSuperOnSessionResult(this.fragment, this.val$added, this.val$lecture, this.val$path);
  }
}

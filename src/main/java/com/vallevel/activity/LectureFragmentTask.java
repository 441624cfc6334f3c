/*
 * Captures a fragment and a session and, when run, passes both to
 * LectureFragment_.runSuperUpdateSession.
 */
package com.vallevel.activity;

import com.vallevel.domain.Session2;

class LectureFragmentTask implements Runnable {
  final LectureFragment_ fragment;
  final Session2     ls;

  LectureFragmentTask(LectureFragment_ fragment, Session2 lecture) {
    this.fragment = fragment;
    this.ls = lecture;
  }

  public void run() {
    LectureFragment_.runSuperUpdateSession(this.fragment, this.ls);
  }
}

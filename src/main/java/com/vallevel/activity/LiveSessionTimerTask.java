/*
 * When the timer task fires, it hands the web view client and the captured next question id to the
 * outer activity's handleResult.
 */
package com.vallevel.activity;

import java.util.TimerTask;

class LiveSessionTimerTask extends TimerTask {
  final LiveSessionContentActivity.PageLoadWebViewClient owner;
  final String                            nextQuestionId;

  LiveSessionTimerTask(LiveSessionContentActivity.PageLoadWebViewClient owner, String nextQuestionId) {
    this.owner = owner;
    this.nextQuestionId = nextQuestionId;
  }

  /**
   * On a java.util.Timer this runs on the timer's background thread, not the UI thread.
   */
  public void run() {
    LiveSessionContentActivity.PageLoadWebViewClient webViewClient = owner;
    webViewClient.outer.handleResult(webViewClient, this.nextQuestionId);
  }
}

package com.vallevel.activity;

import java.util.TimerTask;

/**
 * Timer task that, when it fires, passes the web view client and the next question id to the outer
 * activity's handleResult.
 */
class LiveSessionTimerTask extends TimerTask {
  final LiveSessionContentActivity.PageLoadWebViewClient owner;
  final String                            val$nextQuestionId;

  LiveSessionTimerTask(LiveSessionContentActivity.PageLoadWebViewClient paramPageLoadWebViewClient, String paramString) {
    this.owner = paramPageLoadWebViewClient;
    this.val$nextQuestionId = paramString;
  }

  public void run() {
    LiveSessionContentActivity.PageLoadWebViewClient paramPageLoadWebViewClient = owner;
    paramPageLoadWebViewClient.outer.handleResult(paramPageLoadWebViewClient, this.val$nextQuestionId);
  }
}
